/*
 * Shows a menu of four equation kinds. Each one opens SolveProblem with an "operationfaire" key
 * and a "theme_position" number. There is also a share button that opens the app's store page and
 * a settings button. onCreate inflates the layout, then init looks up the views and tints the app
 * bar, then setClick attaches listeners to those views, so init must run first. A banner ad is
 * requested last.
 */
package com.ZenteTix.QuizMath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class SolveProblemMenu extends AppCompatActivity {
    ImageView axegalb, aplusxegalb, axplusbegalc, equationdegreedeux;
    ImageView btn_share;
    ImageView btn_setting;

    RelativeLayout app_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slove_problem_menu);
        init();
        setClick();

        // findViewById only works after setContentView has inflated the layout, so the banner
        // lookup stays below it.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
    }

    private void init() {
        axegalb = findViewById(R.id.axegalb);
        aplusxegalb = findViewById(R.id.aplusxegalb);
        axplusbegalc = findViewById(R.id.axplusbrgalc);
        equationdegreedeux = findViewById(R.id.equationdegreedeux);

        app_bar = findViewById(R.id.app_bar);
        btn_setting = findViewById(R.id.btn_setting);
        btn_share = findViewById(R.id.btn_share);

        // Both gradient ends come from index 1 of their color arrays, and getDrawable turns that
        // pair into the app bar background.
        int start = Constants.getStartColor()[1];
        int end = Constants.getEndColor()[1];
        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(),start,end));
    }

    private void setClick() {

        // One Intent is shared by all four equation listeners. Each click rewrites both extras
        // before starting, so values from an earlier click never carry into the next launch.
        final Intent intent = new Intent(this, SolveProblem.class);
        axegalb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("operationfaire", "axegalb");
                intent.putExtra("theme_position",0);
                startActivity(intent);
            }
        });

        aplusxegalb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("operationfaire", "aplusxegalb");
                intent.putExtra("theme_position",1);
                startActivity(intent);
            }
        });

        axplusbegalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("operationfaire", "axplusbegalc");
                intent.putExtra("theme_position",2);
                startActivity(intent);
            }
        });

        equationdegreedeux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("operationfaire", "equationdegreedeux");
                // The position is 8 here, not 3, and SolveProblem receives the number exactly as
                // given.
                intent.putExtra("theme_position",8);
                startActivity(intent);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                // Tries the market: scheme first. If no installed app handles it,
                // ActivityNotFoundException falls back to the web page for the same package name.
                // With package name p, both links end in details?id=p.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local Intent shadows the shared one, so the settings launch carries no
                // equation extras.
                Intent intent = new Intent(SolveProblemMenu.this,SettingActivity.class);
                startActivity(intent);
            }
        });

        // All six buttons get the same press effect: a fixed 5 dp shrink, 50 ms on press and 125
        // ms on release.
        PushDownAnim.setPushDownAnimTo(axegalb, aplusxegalb, axplusbegalc, equationdegreedeux, btn_setting, btn_share)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(50) // Set the duration when pressed.
                .setDurationRelease(125) // Set the duration when released.
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }
}
