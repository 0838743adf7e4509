/*
 * Activity for the purchase screen, built in code. A banner fills the area above a 218 dp white
 * bottom panel, a continue button starts the PRODUCT_ID_IAP purchase, and a close icon sits in the
 * top-left corner. The close icon opens ContinueDialog with this activity as its listener instead
 * of leaving the screen. The dialog's buy events map to the two purchase helpers in BaseActivity,
 * and its close event finishes this activity and starts Runn3d. Back presses are ignored, so that
 * close event is the only route away in this class.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.runner3d.rider202.Runn3d;

import java.io.InputStream;

public class MainAward extends BaseActivity implements ContinueDialog.Listener {
    RelativeLayout rootView,rl_bottom;
    ImageView btnContinue;
    ImageView btnFreeview;
    LinearLayout ln_banner;
    TextView txtdes;
    ImageView btnClose;
    ContinueDialog dialogContinue;
    String path = "";
    /**
     * Shown under the buttons; it is placed below btnFreeview, which is laid out but invisible.
     */
    String des = "3 days free, then $19.99/year,you may \nunsubscribe at anytime.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the billing processor exists before any button can start a
        // purchase.
        initView(this);
    }

    //layout
    private void initView(Context context) {
        // Any exception, such as an IOException from a missing asset, ends the build silently;
        // setContentView is then never reached and the window stays empty.
        try {
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(paramsRoot);
            rl_bottom = new RelativeLayout(context);
            RelativeLayout.LayoutParams param_rl_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 218));
            param_rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_bottom.setLayoutParams(param_rl_bottom);
            rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
            // The fixed IDs let the ABOVE and BELOW rules point at these views; 30, 31 and 32 only
            // need to be distinct within this layout.
            rl_bottom.setId(30);
            rootView.addView(rl_bottom);
            btnContinue = new ImageView(context);
            RelativeLayout.LayoutParams param_btnContinue = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 56));
            param_btnContinue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Top margins inside rl_bottom: continue at 23 dp, then the hidden preview button at
            // 88 dp (23 + 56 height + 9 gap), with the text below that.
            param_btnContinue.setMargins(0, Utils.dpToPx(context, 23), 0, 0);
            btnContinue.setId(31);
            InputStream is_bg_btnContinue = getAssets().open(path + "award_continue.png");
            Drawable bg_btnContinue = Drawable.createFromStream(is_bg_btnContinue, null);
            // Each asset stream is closed as soon as the drawable has been created from it.
            is_bg_btnContinue.close();
            btnContinue.setBackground(bg_btnContinue);
            btnContinue.setLayoutParams(param_btnContinue);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAPFreeClick();
                }
            });
            rl_bottom.addView(btnContinue);
            btnFreeview = new ImageView(context);
            RelativeLayout.LayoutParams param_btnFreeview = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 56));
            param_btnFreeview.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            param_btnFreeview.setMargins(0, Utils.dpToPx(context, 88), 0, 0);
            btnFreeview.setId(32);
            InputStream is_bg_btnFreeview = getAssets().open(path + "award_preview.png");
            Drawable bg_btnFreeview = Drawable.createFromStream(is_bg_btnFreeview, null);
            is_bg_btnFreeview.close();
            btnFreeview.setBackground(bg_btnFreeview);
            btnFreeview.setLayoutParams(param_btnFreeview);
            // INVISIBLE, not GONE, keeps its 56 dp space, so txtdes, laid out BELOW it, stays at
            // the same place.
            btnFreeview.setVisibility(View.INVISIBLE);
            rl_bottom.addView(btnFreeview);
            txtdes = new TextView(context);
            RelativeLayout.LayoutParams param_txtdes = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 274), Utils.dpToPx(context, 28));
            param_txtdes.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            param_txtdes.addRule(RelativeLayout.BELOW, btnFreeview.getId());
            txtdes.setLayoutParams(param_txtdes);
            txtdes.setGravity(Gravity.CENTER);
            txtdes.setText(des);
            txtdes.setTextColor(Color.parseColor("#ff929292"));
            txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rl_bottom.addView(txtdes);
            ln_banner = new LinearLayout(context);
            RelativeLayout.LayoutParams params_ln_banner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params_ln_banner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // MATCH_PARENT height together with ABOVE the bottom panel makes the banner fill
            // exactly the space over the 218 dp panel.
            params_ln_banner.addRule(RelativeLayout.ABOVE, rl_bottom.getId());
            ln_banner.setLayoutParams(params_ln_banner);
            InputStream is_bg_ln_banner = getAssets().open(path + "banner.png");
            Drawable bg_ln_banner = Drawable.createFromStream(is_bg_ln_banner, null);
            is_bg_ln_banner.close();
            ln_banner.setBackground(bg_ln_banner);
            rootView.addView(ln_banner);
            btnClose = new ImageView(context);
            // Without alignment rules it defaults to the top-left of rootView, offset by 10 dp. It
            // is added last so it draws over the banner.
            RelativeLayout.LayoutParams param_btnClose = new RelativeLayout.LayoutParams(Utils.dpToPx(context,30), Utils.dpToPx(context, 30));
            param_btnClose.setMargins(Utils.dpToPx(context,10),Utils.dpToPx(context, 10), 0, 0);
            btnClose.setLayoutParams(param_btnClose);
            InputStream is_drawbtnCancel = getAssets().open(path + "award_close.png");
            Drawable drawbtnCancel = Drawable.createFromStream(is_drawbtnCancel, null);
            is_drawbtnCancel.close();
            btnClose.setBackground(drawbtnCancel);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPay();
                }
            });
            rootView.addView(btnClose);
            this.setContentView(rootView);
        } catch (Exception e) {
        }
    }
    //end layout

    //show popup
    private void showDialog() {
        // Each close click creates a new dialog; an earlier one is not reused.
        dialogContinue = new ContinueDialog(MainAward.this);
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(this);
        // A transparent window background lets only the panel image show, without the theme's
        // dialog frame.
        dialogContinue.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
        dialogContinue.show();
    }

    protected void exitPay() {
        showDialog();
    }

    //event popup
    @Override
    public void close() {
        // finish removes this activity from the back stack, so Runn3d opens on its own. finish
        // takes effect only after this method returns, so startActivity still runs.
        finish();
        Intent intent2 = new Intent(this, Runn3d.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent2);
    }

    @Override
    public void buyM() {
        // Same purchase as the continue button: PRODUCT_ID_IAP.
        iAPFreeClick();
    }

    @Override
    public void buyY() {
        // Buys PRODUCT_ID_IAP_2.
        iAPSubClick();
    }

    @Override
    public void onBackPressed() {
        return;
    }

}
