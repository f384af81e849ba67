/*
 * Shows a quiz result. From the score, true_ques and total_ques extras it computes a percentage,
 * turns it into zero to three earned stars, and draws three star views tinted with the theme
 * colour. The menu and retry buttons may first show an interstitial ad and navigate once it
 * closes; share sends the score as text, and back returns to MenuActivity. Ad state follows the
 * lifecycle: onResume loads a fresh interstitial when ads are enabled and the connection check
 * passes. onPause drops the ad and sets interstitialCanceled, which makes menu and retry clicks do
 * nothing until the next resume.
 */
package com.ZenteTix.QuizMath;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class ScoreActivity extends AppCompatActivity {

    ImageView btn_back, img_sign;
    TextView txt_header, txt_type, txt_score;
    LinearLayout btn_retry;
    LinearLayout btn_menu, btn_share, layout_star;
    /**
     * starSize keeps its default of 0 unless onCreate assigns it, and 0 means no earned stars.
     */
    int total_ques, true_ques, score, wrong_ques, themePosition, starSize;
    String tableName, sign;
    RelativeLayout app_bar, txt_sign;
    String text_header;
    int startColor, endColor;
    InterstitialAd mInterstitialAd;
    ConnectionDetector cd;
    /**
     * True from onPause until the next onResume; the menu and retry handlers check it before doing
     * anything.
     */
    boolean interstitialCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        // init() reads the extras and calls setTheme(), so startColor is set before createStars
        // uses it below.
        init();
        setClick();

        wrong_ques = total_ques - true_ques;
        // Integer division truncates, e.g. 7 right out of 9 gives 700 / 9 = 77, which is below 80
        // and earns 2 stars. total_ques must be non-zero, since integer division by zero throws
        // ArithmeticException.
        int percent = true_ques * 100 / total_ques;
        // A percent of 35 or below matches no branch, so starSize stays 0; exactly 50 and exactly
        // 80 fall into the higher band.
        if (percent < 50 && percent > 35)
            starSize = 1;
        else if (percent < 80 && percent >= 50)
            starSize = 2;
        else if (percent >= 80)
            starSize = 3;


        // Negative scores are displayed as 0.
        if (score > 0) {
            txt_score.setText("" + score);
        } else {
            txt_score.setText("0");
        }

        Log.e("result===", percent + "  resultSize-==" + starSize);

        // Three star ImageViews are appended to layout_star each time onCreate runs.
        createStars(getApplicationContext(), starSize, layout_star);
    }

    public void setTheme() {

        // themePosition indexes the Constants arrays, here and for getLevelCell and getSign, so it
        // must be within their length.
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];

        // The app bar gets the two-colour gradient, and txt_sign gets a Constants button drawable
        // built with the arguments 5 and 20.
        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));
        txt_sign.setBackgroundDrawable(Constants.getButtonDrawable(5, 20, getApplicationContext(), startColor, endColor));

        LayerDrawable shape = (LayerDrawable) getResources().getDrawable(R.drawable.shape_level);
        GradientDrawable gradientDrawable = (GradientDrawable) shape.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColors(new int[]{getResources().getColor(startColor), getResources().getColor(endColor)});

        // One drawable instance from the Constants level-cell array, picked by themePosition,
        // becomes the background of all three buttons.
        Drawable image = getResources().getDrawable(Constants.getLevelCell()[themePosition]);
        btn_menu.setBackgroundDrawable(image);
        btn_retry.setBackgroundDrawable(image);
        btn_share.setBackgroundDrawable(image);

        txt_type.setTextColor(ContextCompat.getColor(getApplicationContext(), startColor));
        txt_score.setTextColor(ContextCompat.getColor(getApplicationContext(), startColor));
    }


    /**
     * Adds exactly three equally weighted ImageViews to linearLayout; only the middle one gets
     * 40-pixel top and bottom margins, which offsets it from the two outer stars.
     */
    public void createStars(Context context, int starSize, LinearLayout linearLayout) {

        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParam.weight = 1F;
            if (i == 0 || i == 2)
                imageLayoutParam.setMargins(0, 0, 0, 0);
            else
                imageLayoutParam.setMargins(0, 40, 0, 40);
            imageView.setLayoutParams(imageLayoutParam);
            // The first starSize stars are earned (layout_star1); the rest get layout_star. With
            // starSize 1, index 0 gets layout_star1 and indices 1 and 2 get layout_star.
            if (i >= starSize) {
                Log.e("starSize1", "" + starSize);

                // Unearned star: only the star1 layer is tinted with startColor.
                LayerDrawable shape = (LayerDrawable) getResources().getDrawable(R.drawable.layout_star);
                Drawable shapeStar1 = shape.findDrawableByLayerId(R.id.star1);
                shapeStar1.setColorFilter(new PorterDuffColorFilter(getResources().getColor(startColor), PorterDuff.Mode.SRC_IN));
                imageView.setBackgroundDrawable(shape);

            } else {
                Log.e("starSize", "" + starSize);

                // Earned star: SRC_IN tints the star1 layer white and the star2 layer startColor,
                // so each layer keeps its shape and takes a solid colour.
                LayerDrawable shape = (LayerDrawable) getResources().getDrawable(R.drawable.layout_star1);
                Drawable shapeStar2 = shape.findDrawableByLayerId(R.id.star2);
                Drawable shapeStar1 = shape.findDrawableByLayerId(R.id.star1);
                shapeStar1.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
                shapeStar2.setColorFilter(new PorterDuffColorFilter(getResources().getColor(startColor), PorterDuff.Mode.SRC_IN));
                imageView.setBackgroundDrawable(shape);
            }

            linearLayout.addView(imageView);
        }
    }


    private void setClick() {
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, navigation waits for onAdClosed, and the listener is attached
                // right after show(). With no ad object, or one still loading, MenuIntent runs at
                // once.
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MenuIntent();
                            }
                        });

                    } else {
                        MenuIntent();
                    }
                }
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text embeds the score and a web store link built from this app's
                // package name.
                String shareBody = "I just scored " + score + " in #Maths learning -Can you beat me?\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                String shareSub = "Your Score";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            }
        });

        // Uses the same ad gating as the menu button, but ends in passIntent(), which starts the
        // quiz again.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                passIntent();
                            }
                        });

                    } else {
                        passIntent();
                    }
                }
            }
        });
    }

    /**
     * Opens LevelActivity with this quiz's operation, theme and sign, so the level screen shows
     * the same table.
     */
    private void MenuIntent() {
        Intent intent = new Intent(ScoreActivity.this, LevelActivity.class);
        intent.putExtra("operation", tableName);
        intent.putExtra("theme_position", themePosition);
        intent.putExtra("sign", sign);
        startActivity(intent);
    }

    /**
     * Starts QuizActivity with the same three extras, which repeats the same table.
     */
    public void passIntent() {
        Intent intent = new Intent(ScoreActivity.this, QuizActivity.class);
        intent.putExtra("operation", tableName);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        startActivity(intent);
    }

    private void init() {

        // The extras must be read before setTheme() below, which indexes Constants arrays with
        // themePosition; numeric extras default to 0 when absent.
        themePosition = getIntent().getIntExtra("theme_position", 0);
        tableName = getIntent().getStringExtra("operation");
        sign = getIntent().getStringExtra("sign");
        score = getIntent().getIntExtra("score", 0);
        true_ques = getIntent().getIntExtra("true_ques", 0);
        total_ques = getIntent().getIntExtra("total_ques", 0);

        btn_back = findViewById(R.id.btn_back);
        txt_header = findViewById(R.id.txt_header);
        txt_type = findViewById(R.id.txt_type);
        txt_score = findViewById(R.id.txt_score);
        btn_retry = findViewById(R.id.btn_retry);
        btn_menu = findViewById(R.id.btn_menu);
        btn_share = findViewById(R.id.btn_share);
        layout_star = findViewById(R.id.layout_star);
        app_bar = findViewById(R.id.app_bar);
        txt_sign = findViewById(R.id.txt_sign);
        img_sign = findViewById(R.id.img_sign);

        setTheme();

        txt_header.setText(getString(R.string.str_score));

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIntent();
            }
        });

        // Same label-to-title mapping as in MultipleActivity; an unmatched label leaves
        // text_header null.
        if (tableName.equals("Addition Table")) {
            text_header = getString(R.string.addition);
        } else if (tableName.equals("Subtraction Table")) {
            text_header = getString(R.string.subtraction);
        } else if (tableName.equals("Division Table")) {
            text_header = getString(R.string.division);
        } else if (tableName.equals("Multiplication Table")) {
            text_header = getString(R.string.multiplication_table);
        } else if (tableName.equals("Square cube Table")) {
            text_header = getString(R.string.square_cube_table);
        } else if (tableName.equals("Square table")) {
            text_header = getString(R.string.square_table);
        } else if (tableName.equals("Cube root table")) {
            text_header = getString(R.string.cube_root_table);
        } else if (tableName.equals("Square root table")) {
            text_header = getString(R.string.square_root_table);
        } else if (tableName.equals("Factorial table")) {
            text_header = getString(R.string.factorial_table);
        }

        txt_type.setText(text_header);
        // The sign image comes from the Constants array at themePosition, not from the sign extra.
        img_sign.setImageResource(Constants.getSign()[themePosition]);

        PushDownAnim.setPushDownAnimTo(btn_retry, btn_menu, btn_share)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
    }

    /**
     * Does not call super. It goes back to the MenuActivity below, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        backIntent();
    }

    public void backIntent() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity and finishes the activities
        // above it in the task.
        startActivity(new Intent(ScoreActivity.this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }


    private void CallNewInterstitial() {
        cd = new ConnectionDetector(ScoreActivity.this);
        // The ad object is created only when ConnectionDetector.isConnectingToInternet() returns
        // true; otherwise mInterstitialAd stays null and the click handlers navigate directly.
        if (ConnectionDetector.isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(ScoreActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.InsertialAd));
            requestNewInterstitial();
        }
    }

    @Override
    public void onResume() {
        interstitialCanceled = false;
        // Interstitials are enabled only when the ADS_VISIBILITY string resource reads exactly
        // YES.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInterstitial();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dropping the ad here means each resume builds and requests a new one.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // loadAd runs asynchronously, so isLoaded() in the click handlers stays false until
        // loading completes.
        mInterstitialAd.loadAd(adRequest);
    }
}
