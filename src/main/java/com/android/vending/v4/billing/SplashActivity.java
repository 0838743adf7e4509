/*
 * Splash screen that shows a full-screen asset image for 1500 ms and then routes the user. It goes
 * to Runn3d when the billing processor reports either one-time product as purchased, and to
 * MainAward otherwise. It extends BaseActivity to reuse the billing processor created in
 * super.onCreate. Back presses are ignored while it waits.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.runner3d.rider202.Runn3d;

import java.io.InputStream;

public class SplashActivity extends BaseActivity {

    LinearLayout screenMain;
    ImageView bgSplash;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(this);
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // the routing runs on the UI thread 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                nextActivity();
            }
        }, 1500);
    }

    private void initView(Context context){
        try {
            screenMain = new LinearLayout(context);
            screenMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            bgSplash = new ImageView(context);
            bgSplash.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            InputStream is_bgSplash = getAssets().open("splash12.png");
            Drawable drawbgSplash = Drawable.createFromStream(is_bgSplash, null);
            is_bgSplash.close();
            bgSplash.setBackground(drawbgSplash);
            screenMain.addView(bgSplash);

            this.setContentView(screenMain);
        } catch (Exception e) {
        }
    }

    private void nextActivity(){
        try {
            // Short-circuit: PRODUCT_ID_IAP_2 is checked only when PRODUCT_ID_IAP is not owned. An
            // exception here is swallowed after finish has already been called, leaving no next
            // screen.
            if (checkPayIAP(Config.PRODUCT_ID_IAP) || checkPayIAP(Config.PRODUCT_ID_IAP_2)){
                finish();
                Intent intent3 = new Intent(this, Runn3d.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
            }
            else {
                finish();
                Intent intent2 = new Intent(this, MainAward.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
