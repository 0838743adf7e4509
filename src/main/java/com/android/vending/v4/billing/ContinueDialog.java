/*
 * Builds a purchase dialog in code: two buy buttons and a close icon, with images loaded from the
 * app's assets and every size converted from dp through Utils.dpToPx. The view tree is a
 * full-screen vertical root that centers a fixed 334x454 dp panel. The panel holds a description
 * text and two button rows, and the close icon sits below it. Clicks go to a Listener set by
 * setListener; buy clicks do nothing when none is set. Back presses are swallowed, so the close
 * icon is the dialog's own way out.
 */
package com.android.vending.v4.billing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog {
    Listener listener;
    private Context mContext;
    private LinearLayout rootView,popupBuy,ln_btn1,ln_btn2;
    private TextView txtDes;
    private ImageView btnClose;
    /**
     * Prefix for asset names; it is empty, so images are read from the root of the assets folder.
     */
    private String path = "";
    private String des = "Brain Wash 2\nUnlock full item,Remove all ADS";
    public ContinueDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        mContext = context;
        // Field initializers such as path and des have already run here, so the views built now
        // use their values; changing those fields later does not change what is shown.
        initViewDialog(mContext);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initViewDialog(final Context context) {
        // Any exception, such as an IOException from opening a missing asset, stops the build
        // silently; setContentView at the end is then never reached and the dialog has no content.
        try {
            rootView = new LinearLayout(context);
            LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(paramsRoot);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setGravity(Gravity.CENTER);

            popupBuy = new LinearLayout(context);
            LinearLayout.LayoutParams params_popupBuy = new LinearLayout.LayoutParams(Utils.dpToPx(context, 334), Utils.dpToPx(context, 454));
            popupBuy.setLayoutParams(params_popupBuy);
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_popupBuy = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_bg.png"), null);
            popupBuy.setBackground(bg_popupBuy);
            rootView.addView(popupBuy);

            txtDes = new TextView(context);
            LinearLayout.LayoutParams params_txtDes = new LinearLayout.LayoutParams(Utils.dpToPx(context, 297), Utils.dpToPx(context, 90));
            // Places the description 215 dp below the top edge of the panel, over the lower part
            // of its background image.
            params_txtDes.setMargins(0, Utils.dpToPx(context, 215), 0, 0);
            params_txtDes.gravity = Gravity.CENTER_HORIZONTAL;
            txtDes.setLayoutParams(params_txtDes);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            popupBuy.addView(txtDes);

            ln_btn1 = new LinearLayout(context);
            LinearLayout.LayoutParams params_ln_btn1 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
            params_ln_btn1.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(params_ln_btn1);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_ln_btn1 = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_free_day_bg.png"), null);
            ln_btn1.setBackground(bg_ln_btn1);
            // The first row, labelled TRY FOR FREE, reports buyM to the listener.
            ln_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.buyM();
                    }
                }
            });
            popupBuy.addView(ln_btn1);

            TextView txtTryForFree = new TextView(context);
            LinearLayout.LayoutParams params_txtTryForFree = new LinearLayout.LayoutParams(Utils.dpToPx(context, 146), Utils.dpToPx(context, 28));
            params_txtTryForFree.gravity = Gravity.CENTER_HORIZONTAL;
            params_txtTryForFree.setMargins(0, Utils.dpToPx(context, 5), 0, 0);
            txtTryForFree.setLayoutParams(params_txtTryForFree);
            txtTryForFree.setGravity(Gravity.CENTER);
            txtTryForFree.setText("TRY FOR FREE");
            txtTryForFree.setTextColor(Color.parseColor("#ffffffff"));
            txtTryForFree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn1.addView(txtTryForFree);

            TextView txt3dayfree = new TextView(context);
            LinearLayout.LayoutParams params_txt3dayfree = new LinearLayout.LayoutParams(Utils.dpToPx(context, 53), Utils.dpToPx(context, 14));
            params_txt3dayfree.gravity = Gravity.CENTER_HORIZONTAL;
            txt3dayfree.setLayoutParams(params_txt3dayfree);
            txt3dayfree.setGravity(Gravity.CENTER);
            txt3dayfree.setText("3 days free");
            txt3dayfree.setTextColor(Color.parseColor("#ffffffff"));
            txt3dayfree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            ln_btn1.addView(txt3dayfree);

            ln_btn2 = new LinearLayout(context);
            LinearLayout.LayoutParams params_ln_btn2 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
            params_ln_btn2.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(params_ln_btn2);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            Drawable bg_ln_btn2 = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_month.png"), null);
            ln_btn2.setBackground(bg_ln_btn2);
            // The second row, labelled with the monthly price, reports buyY to the listener.
            ln_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.buyY();
                    }
                }
            });
            popupBuy.addView(ln_btn2);

            TextView txt1Month = new TextView(context);
            LinearLayout.LayoutParams params_txt1Month = new LinearLayout.LayoutParams(Utils.dpToPx(context, 165), Utils.dpToPx(context, 28));
            params_txt1Month.gravity = Gravity.CENTER_HORIZONTAL;
            params_txt1Month.setMargins(0, Utils.dpToPx(context, 8), 0, 0);
            txt1Month.setLayoutParams(params_txt1Month);
            txt1Month.setGravity(Gravity.CENTER);
            txt1Month.setText("1 MONTH $14.99");
            txt1Month.setTextColor(Color.parseColor("#ffffffff"));
            txt1Month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn2.addView(txt1Month);

            btnClose = new ImageView(context);
            LinearLayout.LayoutParams params_btnClose = new LinearLayout.LayoutParams(Utils.dpToPx(context, 25), Utils.dpToPx(context, 25));
            // The close icon is added to rootView, not to popupBuy, so it sits 11 dp below the
            // panel and is centered by the root's gravity.
            params_btnClose.setMargins(0, Utils.dpToPx(context, 11), 0, 0);
            btnClose.setLayoutParams(params_btnClose);
            Drawable bg_btnClose= Drawable.createFromStream(context.getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(bg_btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is told, so close runs with the
                    // dialog already gone; unlike the buy rows, this click still dismisses when no
                    // listener is set.
                    dismiss();
                    if (listener != null)
                        listener.close();
                }
            });
            rootView.addView(btnClose);

            this.setContentView(rootView);
        } catch (Exception e) {
        }
    }

    public interface Listener {
        void close();
        void buyY();
        void buyM();
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super stops the back key from cancelling the dialog.
        return;
    }
}
