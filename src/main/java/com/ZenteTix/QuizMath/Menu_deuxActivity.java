/*
 * Shows a second menu of table categories (square and cube, square, square root, cube root,
 * factorial), each opening LevelActivity with an operation label, a sign string and a theme index.
 * It also loads a banner ad, paints the app bar with a gradient, fills two sample text blocks with
 * superscript powers, and offers store, settings and back links. onCreate sets the layout and
 * starts the banner request, then calls init() to bind the views before setClick() attaches
 * listeners. That order must hold, or the listeners would be set on null fields.
 */
package com.ZenteTix.QuizMath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class Menu_deuxActivity extends AppCompatActivity {
    /**
     * View fields are assigned in init(), and setClick() dereferences them, so they are non-null
     * only after init() has run.
     */
    ImageView btn_square_cube, btn_setting,btn_cube_root,btn_square,btn_rate_us,btn_square_root,btn_factorial,btn_share;
    Button btn_backpage;
    RelativeLayout app_bar;
    TextView txt_square,txt_cube;

    AdView adView;

    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_deux);



        //===Tag Addview===========
        adView = findViewById(R.id.adView);
        // The request agent string tags the ad request for the ads SDK; the banner loads
        // independently of the menu buttons.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        adView.loadAd(adRequest);
        init();
        setClick();
    }


    private void setClick() {
        btn_square_cube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument becomes the theme_position extra, which later screens use as
                // an index into the Constants colour and drawable arrays, so each category keeps
                // its own colour set (6 here, 4 for square, 5 for square root, 7 for cube root, 3
                // for factorial).
                passIntent("Square cube Table", getString(R.string.sign_cube), 6);
            }
        });

        btn_square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIntent("Square table", getString(R.string.sign_square), 4);
            }
        });




        btn_square_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIntent( "Square root table",  getString(R.string.sign_square_root), 5);
            }
        });

        btn_cube_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIntent( "Cube root table",    getString(R.string.sign_cube_root), 7);
            }
        });

        btn_factorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIntent( "Factorial table", getString(R.string.sign_factorial), 3);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market URI opens the store app; if no activity can handle it,
                    // ActivityNotFoundException triggers the fallback to the web listing with the
                    // same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        btn_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the share button: both open this app's own store listing.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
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
                Intent intent = new Intent(Menu_deuxActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        btn_backpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the MenuActivity below, closing this screen.
                Intent intent = new Intent(Menu_deuxActivity.this, MenuActivity.class);
                // CLEAR_TOP finishes every activity above an existing MenuActivity in the task,
                // and SINGLE_TOP reuses that instance instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });



        // The listed views get the press-scale effect: a static 5 dp shrink, 50 ms on press and
        // 125 ms on release.
        PushDownAnim.setPushDownAnimTo(btn_square_cube, btn_setting,btn_cube_root,btn_square,btn_square_root,btn_backpage,btn_share)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);



    }



    /**
     * Puts the three values under the keys operation, sign and theme_position; MultipleActivity
     * and ScoreActivity compare operation against these exact label strings, such as "Square
     * table", so the labels here must match theirs.
     */
    public void passIntent(String operation, String sign, int themePosition) {
        Intent intent = new Intent(this, LevelActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        startActivity(intent);
    }



    private void init() {
        btn_square_cube = findViewById(R.id.btn_square_cube);
        btn_setting = findViewById(R.id.btn_setting);
        btn_cube_root =findViewById(R.id.btn_cube_root);
        btn_square =findViewById(R.id.btn_square);
        btn_rate_us=findViewById(R.id.btn_rate_us);
        btn_square_root = findViewById(R.id.btn_square_root);
        btn_factorial = findViewById(R.id.btn_factorial);
        app_bar = findViewById(R.id.app_bar);
        btn_backpage =findViewById(R.id.backpage);
        btn_share = findViewById(R.id.btn_share);


        // Index 1 of the Constants colour arrays is fixed for this screen's app bar, whatever
        // theme a category uses.
        int startcolor = Constants.getStartColor()[1];
        int endcolor = Constants.getEndColor()[1];

        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startcolor, endcolor));

        txt_square = findViewById(R.id.txt_square);
        txt_cube = findViewById(R.id.txt_cube);

        // Each line goes through Html.fromHtml so the exponent renders as a reduced superscript,
        // and append inserts plain newlines between the styled spans, giving three lines such as 2
        // squared = 4.
        txt_square.setText(Html.fromHtml("1<sup><small><small>2</small></small></sup>"+" = 1"));
        txt_square.append("\n");
        txt_square.append(Html.fromHtml("2<sup><small><small>2</small></small></sup>"+" = 4"));
        txt_square.append("\n");
        txt_square.append(Html.fromHtml("3<sup><small><small>2</small></small></sup>"+" = 9"));

        // Same construction with exponent 3, giving 1, 8 and 27.
        txt_cube.setText(Html.fromHtml("1<sup><small><small>3</small></small></sup>"+" = 1"));
        txt_cube.append("\n");
        txt_cube.append(Html.fromHtml("2<sup><small><small>3</small></small></sup>"+" = 8"));
        txt_cube.append("\n");
        txt_cube.append(Html.fromHtml("3<sup><small><small>3</small></small></sup>"+" = 27"));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
