/*
 * First menu screen, whose four operation buttons each open LevelActivity with an operation name,
 * a sign string and a theme index. Its other buttons open the store page, the settings and the
 * second menu page. onCreate loads the banner, initializes MobileAds, finds the views and colours
 * the app bar with theme 1, then attaches the listeners. Back returns to LearnOrSlove.
 */
package com.ZenteTix.QuizMath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class MenuActivity extends AppCompatActivity {

    private static final String TAG = "MenuActivity ----- : ";
    Button btn_nextpage;
    RelativeLayout app_bar;
    ImageView btn_addition, btn_subtraction, btn_multiplication_table, btn_division,
            btn_setting, btn_share;
    private InterstitialAd interstitial;


    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        adView = findViewById(R.id.adView);
        // Loads the banner with a request agent tag set on the request.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        // Initializes the ads SDK with the app id from the app_id string resource.
        MobileAds.initialize(this, getResources().getString(R.string.app_id  ));
        // init must run before setClick, because setClick attaches listeners to the views that
        // init finds.
        init();
        setClick();
    }

    private void setClick() {
        // LevelActivity uses these theme indices (0, 1, 2 and 8) directly on the Constants colour
        // arrays, so each must be a valid index there.
        btn_multiplication_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passIntent("Multiplication Table", getString(R.string.sign_multiplication), 0);
            }
        });

        btn_addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passIntent("Addition Table", getString(R.string.sign_addition), 1);
            }
        });

        btn_subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passIntent("Subtraction Table", getString(R.string.sign_subtraction), 2);
            }
        });

        btn_division.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passIntent("Division Table", getString(R.string.sign_division), 8);
            }
        });



        // Opens this app's store page through the market scheme, and falls back to the web store
        // page when no app handles that scheme.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        btn_nextpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, Menu_deuxActivity.class);
                startActivity(intent);
            }
        });


        // Gives all seven buttons the same press animation: 5 dp shrink, 50 ms push, 125 ms
        // release.
        PushDownAnim.setPushDownAnimTo(btn_addition, btn_subtraction,
                btn_multiplication_table, btn_division, btn_setting, btn_nextpage, btn_share)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);


    }

    /**
     * The extra keys must match the ones LevelActivity reads: "operation", "sign" and
     * "theme_position".
     */
    public void passIntent(String operation, String sign, int themePosition) {
        Intent intent = new Intent(MenuActivity.this, LevelActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        startActivity(intent);
    }

    private void init() {
        btn_multiplication_table = findViewById(R.id.btn_multiplication_table);
        btn_addition = findViewById(R.id.btn_addition);
        btn_subtraction = findViewById(R.id.ban_subtraction);
        btn_division = findViewById(R.id.btn_division);
        btn_setting = findViewById(R.id.btn_setting);
        app_bar = findViewById(R.id.app_bar);
        btn_nextpage = findViewById(R.id.nextpage);
        btn_share = findViewById(R.id.btn_share);


        // The menu bar uses theme index 1, the same theme the addition button passes.
        int startColor = Constants.getStartColor()[1];
        int endColor = Constants.getEndColor()[1];

        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));

    }


    @Override
    public void onBackPressed() {
        // Goes back to the LearnOrSlove below, closing this menu and any screen above it.
        Intent i = new Intent(MenuActivity.this, LearnOrSlove.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
