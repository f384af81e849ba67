/*
 * Runs one timed arithmetic quiz: it reads the operation table, theme and difficulty from the
 * launching intent and shared preferences, builds a question with one correct answer and three
 * distractors spread over four option buttons, and scores taps against a 20-second countdown.
 * setData drives each question by picking which button holds the answer, dispatching on the table
 * name to a generator that fills the number views and answer, then calling setNumber and
 * setOption, and restarting the timer. A tap goes through checkAnswer, which starts the scale
 * animation; onAnimationEnd then ends the quiz at 20 correct answers, loads the next question
 * after a right answer, or stops the timer and shows the wrong-answer dialog, whose button calls
 * setData again. The end of a quiz, by timeout or by 20 correct answers, goes through passIntent
 * to the score screen. Counters of taps and wrong answers show an interstitial ad each time one
 * reaches five.
 */
package com.ZenteTix.QuizMath;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ZenteTix.QuizMath.utils.Constants;
import com.ZenteTix.QuizMath.utils.PromptDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Listens to the option scale animation so that its end, not the tap itself, moves the quiz on;
 * the tapped button's colour and the sound play out before the next question replaces them.
 */
public class QuizActivity extends AppCompatActivity implements Animation.AnimationListener {
    TextView txt_option_a, txt_option_b, txt_option_c, txt_option_d, txt_time, txt_sign, txt_header, txt_score, txt_plus_score, txt_numberX, txt_numberY;
    String text_header, level_type, easy, medium, hard;
    ImageView btn_back;
    /**
     * Whole seconds left on the countdown, written on each tick; onResume restarts the timer from
     * this value.
     */
    long continueTime;
    /**
     * Set only by startContinueTimer; isTimer marks whether it is counting and guards the cancel
     * calls elsewhere.
     */
    CountDownTimer countDownTimer;
    /**
     * isTrue holds the result of the last checkAnswer and is read by the click handlers and
     * onAnimationEnd. isDivision picks decimal rather than truncated-integer text for both the
     * option labels and the answer comparison.
     */
    boolean isTrue, isVibration, isNotification, isTimer, isSound, isDivision;
    LinearLayout option_layout, background, optionView;
    Animation animation, blink;
    /**
     * plus_score is the reward for a right answer, set by the timer tick from the seconds left;
     * score is the running total, which also drops 250 per wrong answer.
     */
    int plus_score, score, endColor, startColor, themePosition;
    ProgressBar progress_bar, quesProgress_bar;
    MediaPlayer mediaPlayer;
    Typeface typeface;
    /**
     * US symbols keep the decimal separator a dot on any device locale, so each formatted value
     * can be read back by Double.parseDouble.
     */
    DecimalFormat twoDForm = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    RelativeLayout app_bar;
    /**
     * n1 and n2 are the operands of the current question, op_a to op_c its three distractors and
     * answer the correct value.
     */
    double n1, n2, op_a, op_b, op_c, answer;
    /**
     * Gets one entry per right answer; passIntent sends only its size.
     */
    ArrayList<Integer> true_ques = new ArrayList<>();
    /**
     * ques_count counts questions shown, including the current one; progressCount counts right
     * answers, fills the question bar and ends the quiz at 20; answerTag is 1 to 4 for buttons a
     * to d.
     */
    int ques_count = 0, true_count = 0, answerTag, progressCount = 0, value1, value2;
    List<TextView> textViewList = new ArrayList<>();
    /**
     * setOption appends the three distractors of each question here.
     */
    List<Double> optionList = new ArrayList<>();
    String sign, type, tableName;
    RelativeLayout frame_a, frame_b, frame_c, frame_d, btn_score_bg;
    AdView adView;
    List<RelativeLayout> frameList = new ArrayList<>();
    Random random_number = new Random();
    private InterstitialAd interstitial;
    /**
     * Tap counters per option button plus one for wrong answers; each triggers an interstitial at
     * five.
     */
    int show_ads_1 = 0, show_ads_2 = 0, show_ads_3 = 0, show_ads_4 = 0, show_ads_erreur = 0;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        mediaPlayer = new MediaPlayer();
        // init must run before setData, which reads tableName, the level, the theme colours and
        // the view references that init sets up.
        init();
        ShowBanner();
        setClick();
        setData();
        Log.e("isSound", "" + isSound);
        Log.e("isVibration", "" + isVibration);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        // adView is looked up by the same id as mAdView in ShowBanner, so this request goes to the
        // same banner view.
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        // et initialiser l'intersticiel.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.InsertialAd));
        interstitial.loadAd(adRequest);
        // Replaces the field with an instance that carries the close listener; loadInterstitial
        // below requests the ad for it.
        interstitial = newInterstitialAd();
        // et charger le premier intersticiel
        loadInterstitial();

    }

    /**
     * Builds an interstitial whose close callback goes to goToNextLevel, so a fresh ad is
     * requested after each one is dismissed.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.InsertialAd));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                goToNextLevel();
            }
        });
        return interstitial;
    }

    /**
     * With no loaded ad, goToNextLevel still runs, so a new request is made instead of the quiz
     * waiting for an ad.
     */
    private void showInterstitial() {
        // Afficher une pub interstitielle si elle est disponible.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();

        } else {
            goToNextLevel();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Only swaps in and loads a new interstitial; the quiz state is not touched here.
     */
    private void goToNextLevel() {
        // créer un nouveau AdRequest et charger la publicité dans l'objet InterstitialAd

        interstitial = newInterstitialAd();
        loadInterstitial();

    }

    /**
     * The banner is requested only when the ADS_VISIBILITY string resource is exactly "YES"; any
     * other value hides the view.
     */
    private void ShowBanner() {

        mAdView = findViewById( R.id.ad_view );
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility( View.GONE );
        }

    }


    public void setTheme() {
        // themePosition indexes the colour arrays in Constants, so it must lie within their
        // length. It defaults to 0 when the extra is absent.
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];
        // The timer text takes the theme's start colour; the app bar and option buttons get
        // gradients from the start to the end colour.
        txt_time.setTextColor(ContextCompat.getColor(getApplicationContext(), startColor));
        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));
        background.setBackgroundDrawable(Constants.getBGDrawable(20, getApplicationContext(), endColor));
        txt_option_a.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_b.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_c.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_d.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        btn_score_bg.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        //this lines change progressbar color
        LayerDrawable progressDrawable = (LayerDrawable) progress_bar.getProgressDrawable();
        // The cast needs the bar's progress drawable to be a LayerDrawable with at least two
        // layers; layer 0 is tinted as the track and layer 1 as the fill, each with SRC_IN so only
        // the colour changes.
        Drawable backgroundDrawable = progressDrawable.getDrawable(0);
        Drawable progressDrawable1 = progressDrawable.getDrawable(1);
        backgroundDrawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.progress), PorterDuff.Mode.SRC_IN);
        progressDrawable1.setColorFilter(ContextCompat.getColor(getApplicationContext(), startColor), PorterDuff.Mode.SRC_IN);

        // The question bar uses a white track instead of the progress colour but the same
        // start-colour fill.
        LayerDrawable progressDrawable2 = (LayerDrawable) quesProgress_bar.getProgressDrawable();
        Drawable backgroundDrawable1 = progressDrawable2.getDrawable(0);
        Drawable progressDrawable3 = progressDrawable2.getDrawable(1);
        backgroundDrawable1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        progressDrawable3.setColorFilter(ContextCompat.getColor(getApplicationContext(), startColor), PorterDuff.Mode.SRC_IN);
    }

    /**
     * ch selects the clip: 1 for a right answer, 2 for a wrong one, 3 for game over. The sound
     * depends on isSound and the 500 ms vibration on isVibration, each on its own.
     */
    public void playMediaPlayer(int ch) {
        if (isSound) {
            try {
                // The previous player is released before the field is replaced so its native
                // resources are freed; for ch 1 to 3 the fresh MediaPlayer is replaced again by
                // create.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();

                if (ch == 1) {
                    Log.e("inSound1==", "true");
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.right);
                } else if (ch == 2) {
                    Log.e("inSound2==", "true");
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                } else if (ch == 3) {
                    Log.e("inSound2==", "true");
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.gameover);
                }
                mediaPlayer.start();

                // The delayed task reads the field when it runs, so it stops whichever player is
                // current 1150 ms later, which cuts every clip to that length.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                }, 1150);
                Log.e("inSound===", "" + mediaPlayer.isPlaying());

            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }


        }
        if (isVibration) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // VibrationEffect needs API level 26, so older devices use the millisecond overload.
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));

            } else {
                v.vibrate(500);
            }

        }

    }

    /**
     * Option text is built the same way checkAnswer builds the expected text: truncated to an int
     * unless isDivision, else String.valueOf of the double. For example 12.0 shows as "12" in
     * addition, while a division answer of 5.0 shows as "5.0".
     */
    public void setOption() {
        String op1, op2, op3, answerText;
        if (!isDivision) {
            answerText = String.valueOf((int) answer);
            op1 = String.valueOf((int) op_a);
            op2 = String.valueOf((int) op_b);
            op3 = String.valueOf((int) op_c);
        } else {
            answerText = String.valueOf(answer);
            op1 = String.valueOf(op_a);
            op2 = String.valueOf(op_b);
            op3 = String.valueOf(op_c);
        }

        // The answer goes on the tagged button and the three distractors fill the rest; for tag 3,
        // c gets the answer, b op1, a op2 and d op3.
        if (answerTag == 1) {
            txt_option_a.setText(answerText);
            txt_option_b.setText(op1);
            txt_option_c.setText(op2);
            txt_option_d.setText(op3);
        } else if (answerTag == 2) {
            txt_option_b.setText(answerText);
            txt_option_c.setText(op1);
            txt_option_a.setText(op2);
            txt_option_d.setText(op3);
        } else if (answerTag == 3) {
            txt_option_c.setText(answerText);
            txt_option_b.setText(op1);
            txt_option_a.setText(op2);
            txt_option_d.setText(op3);
        } else if (answerTag == 4) {
            txt_option_d.setText(answerText);
            txt_option_b.setText(op1);
            txt_option_c.setText(op2);
            txt_option_a.setText(op3);
        }
        Log.e("op1===", "" + op1);
        // Each label is parsed back, which works because it came from an int or from
        // String.valueOf of a double.
        optionList.add(Double.parseDouble(op1));
        optionList.add(Double.parseDouble(op2));
        optionList.add(Double.parseDouble(op3));
    }

    /**
     * The timer runs (a + 1) seconds with 1 s ticks, so with a = 20 it lasts 21000 ms and the
     * first tick, just under that, shows 20. Each tick sets plus_score by tier: 20 gives 500, 12
     * to 19 give 450, 10 and 11 give 350, 8 and 9 give 200, 5 to 7 give 100. Below 5 no branch
     * matches, so plus_score keeps the value from an earlier tick.
     */
    public void startContinueTimer(final long a) {
        isTimer = true;
        // The maximum matches the 20 seconds each question gets, so the bar empties as the time
        // runs out.
        progress_bar.setMax(20);
        countDownTimer = new CountDownTimer((a + 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                continueTime = millisUntilFinished / 1000;
                Log.e("continueTime", continueTime + "");
                txt_time.setText(String.valueOf(continueTime));
                progress_bar.setProgress((int) continueTime);
                if (continueTime >= 20) {
                    plus_score = 500;
                } else if (continueTime >= 12) {
                    plus_score = 450;
                } else if (continueTime >= 10) {
                    plus_score = 350;
                } else if (continueTime >= 8) {
                    plus_score = 200;
                } else if (continueTime >= 5) {
                    plus_score = 100;
                }

                txt_plus_score.setText("+" + plus_score);
            }

            // Running out of time ends the whole quiz: game-over sound, then the score screen with
            // the score so far.
            public void onFinish() {
                isTimer = false;
                countDownTimer.cancel();
                if (isNotification) {
                    showNotification();
                }
                playMediaPlayer(3);
                passIntent();
            }
        }.start();
    }

    /**
     * Cancelling here keeps onFinish from opening the score screen after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Called with false after a tap so a second tap cannot score the same question; the next
     * setData enables the buttons again.
     */
    public void disableView(boolean b) {
        txt_option_a.setEnabled(b);
        txt_option_b.setEnabled(b);
        txt_option_c.setEnabled(b);
        txt_option_d.setEnabled(b);
    }


    /**
     * Every handler checks the answer first, because checkAnswer sets isTrue, which picks the
     * green or red background below. Each button has its own tap counter; when one reaches 5 an
     * interstitial is shown, all counters reset, and one other counter starts at 1 so it needs
     * only four taps.
     */
    private void setClick() {
        txt_option_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(txt_option_a.getText().toString(), frame_a);

                show_ads_1++;

                // After this fires, show_ads_3 starts at 1, so four taps on option c reach the
                // next ad.
                if (show_ads_1 == 5 ) {

                    // show interstitial ad
                    QuizActivity.this.showInterstitial();

                    //reinitialisé le compteur d'affichage de publicite
                    show_ads_1 = 0;
                    show_ads_2 = 0;
                    show_ads_3 = 1;
                    show_ads_4  = 0;
                    show_ads_erreur = 0;
                }




                if (isTrue) {
                    txt_option_a.setBackgroundResource(R.drawable.green_bg);
                } else {
                    txt_option_a.setBackgroundResource(R.drawable.red_bg);
                }
            }
        });
        txt_option_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(txt_option_b.getText().toString(), frame_b);

                show_ads_2++;

                if (show_ads_2 == 5 ) {
                     // show interstitial ad
                    QuizActivity.this.showInterstitial();

                    //reinitialisé le compteur d'affichage de publicite
                    show_ads_1 = 0;
                    show_ads_2 = 0;
                    show_ads_3 = 0;
                    show_ads_4  = 1;
                    show_ads_erreur = 0;
                }



                if (isTrue) {
                    txt_option_b.setBackgroundResource(R.drawable.green_bg);
                } else {
                    txt_option_b.setBackgroundResource(R.drawable.red_bg);
                }
            }
        });
        txt_option_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(txt_option_c.getText().toString(), frame_c);

                show_ads_3++;

                if (show_ads_3 == 5 ) {
                     // show interstitial ad
                    QuizActivity.this.showInterstitial();

                    //reinitialisé le compteur d'affichage de publicite
                    show_ads_1 = 0;
                    show_ads_2 = 1;
                    show_ads_3 = 0;
                    show_ads_4  = 0;
                    show_ads_erreur = 0;
                }

                if (isTrue) {
                    txt_option_c.setBackgroundResource(R.drawable.green_bg);
                } else {
                    txt_option_c.setBackgroundResource(R.drawable.red_bg);
                }
            }
        });
        txt_option_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(txt_option_d.getText().toString(), frame_d);

                show_ads_4++;

                if (show_ads_4 == 5 ) {
                     // show interstitial ad
                    QuizActivity.this.showInterstitial();

                    //reinitialisé le compteur d'affichage de publicite
                    show_ads_1 = 1;
                    show_ads_2 = 0;
                    show_ads_3 = 0;
                    show_ads_4  = 0;
                    show_ads_erreur = 0;
                }

                if (isTrue) {
                    txt_option_d.setBackgroundResource(R.drawable.green_bg);
                } else {
                    txt_option_d.setBackgroundResource(R.drawable.red_bg);
                }
            }
        });

    }

    /**
     * The tapped label is compared as a string with the answer formatted as setOption formatted
     * it. A right answer adds plus_score, e.g. 900 plus 450 gives 1350, and counts toward
     * progressCount; a wrong one takes 250, so 900 becomes 650. The label is updated only while
     * the score is not negative, so a negative total leaves the last non-negative value on screen.
     */
    public void checkAnswer(String str, RelativeLayout relativeLayout) {
        Log.e("answer", answer + " ==" + str);
        if (str.equals(isDivision ? String.valueOf(answer) : String.valueOf((int) answer))) {
            isTrue = true;
            score += plus_score;
            true_count++;
            // Adds the running count, so the list length equals the number of right answers.
            true_ques.add(true_count);
            playMediaPlayer(1);
            progressCount++;
        } else {
            isTrue = false;
            playMediaPlayer(2);
            score -= 250;
        }
        // The end of this animation calls onAnimationEnd, which decides whether the quiz goes on.
        relativeLayout.startAnimation(animation);
        Log.e("score  ", "" + score);
        if (score >= 0) {
            txt_score.setText("" + score);
        }
        disableView(false);
        setAnimation();

    }

    /**
     * Only visible operands blink; the single-number tables hide txt_numberY, so only txt_numberX
     * blinks for them.
     */
    public void setAnimation() {

        if (txt_numberX.getVisibility() == View.VISIBLE) {
            blink = AnimationUtils.loadAnimation(this, R.anim.textblink);
            txt_numberX.startAnimation(blink);
        }
        if (txt_numberY.getVisibility() == View.VISIBLE) {
            blink = AnimationUtils.loadAnimation(this, R.anim.textblink);
            txt_numberY.startAnimation(blink);
        }

    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * The countdown is cancelled before leaving so onFinish cannot open the score screen once the
     * user has gone back.
     */
    public void backIntent() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(QuizActivity.this, LevelActivity.class);
        intent.putExtra("operation", tableName);
        intent.putExtra("type", type);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        super.onBackPressed();
        finish();
    }

    /**
     * onStop and onPause only cancel the timer and leave isTimer true, which is what lets onResume
     * restart it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Restarts from the last tick value; paused at 14 seconds, the new timer runs 15000 ms and
     * first shows about 14.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isTimer) {
            countDownTimer.cancel();
            startContinueTimer(continueTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * ques_count includes the question on screen, so a timeout counts it in total_ques. The
     * interstitial is requested right after the score screen is started.
     */
    public void passIntent() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(QuizActivity.this, ScoreActivity.class);
        intent.putExtra("operation", tableName);
        intent.putExtra("score", score);
        intent.putExtra("true_ques", true_ques.size());
        intent.putExtra("total_ques", ques_count);
        intent.putExtra("theme_position", themePosition);
        intent.putExtra("sign", sign);
        startActivity(intent);
        showInterstitial();
    }

    private void init() {
        // A missing theme extra falls back to 0. The operation extra must be present, because
        // equals is called on tableName below.
        themePosition = getIntent().getIntExtra("theme_position", 0);
        sign = getIntent().getStringExtra("sign");
        tableName = getIntent().getStringExtra("operation");
        blink = AnimationUtils.loadAnimation(this, R.anim.textblink);
        animation = AnimationUtils.loadAnimation(this, R.anim.scale);
        animation.setAnimationListener(this);
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Sound is on and vibration off unless the settings stored them otherwise.
        isSound = prefs.getBoolean("isSound", true);
        isVibration = prefs.getBoolean("isVibration", false);
        level_type = prefs.getString("type", null);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/poppins_semibold.ttf");
        btn_back = findViewById(R.id.btn_back);
        txt_header = findViewById(R.id.txt_header);
        option_layout = findViewById(R.id.option_layout);
        txt_time = findViewById(R.id.txt_time);
        txt_numberX = findViewById(R.id.txt_numberX);
        txt_numberY = findViewById(R.id.txt_numberY);
        txt_sign = findViewById(R.id.txt_sign);
        txt_option_a = findViewById(R.id.txt_option_a);
        txt_option_b = findViewById(R.id.txt_option_b);
        txt_option_c = findViewById(R.id.txt_option_c);
        txt_option_d = findViewById(R.id.txt_option_d);
        frame_a = findViewById(R.id.frame_a);
        frame_b = findViewById(R.id.frame_b);
        frame_c = findViewById(R.id.frame_c);
        frame_d = findViewById(R.id.frame_d);
        txt_score = findViewById(R.id.txt_score);
        txt_plus_score = findViewById(R.id.txt_plus_score);
        optionView = findViewById(R.id.optionView);
        progress_bar = findViewById(R.id.time_progress_bar);
        background = findViewById(R.id.background);
        btn_score_bg = findViewById(R.id.btn_score_bg);
        app_bar = findViewById(R.id.app_bar);
        quesProgress_bar = findViewById(R.id.progress_bar);


        // setTheme runs only after every view it colours has been found above.
        setTheme();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIntent();
            }
        });

        // The table name picks the header string; a name not in this list leaves text_header null.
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
        txt_header.setText(text_header);
        easy = "Easy";
        medium = "Medium";
        hard = "Hard";
        // Both lists keep the order a, b, c, d, so setData can show a frame and its text view at
        // the same index.
        frameList.add(frame_a);
        frameList.add(frame_b);
        frameList.add(frame_c);
        frameList.add(frame_d);
        textViewList.add(txt_option_a);
        textViewList.add(txt_option_b);
        textViewList.add(txt_option_c);
        textViewList.add(txt_option_d);
        // A missing or empty level counts as Easy. A value other than Easy, Medium or Hard matches
        // no branch in the generators, so n1, n2 and answer keep their previous values.
        if (TextUtils.isEmpty(level_type)) {
            level_type = "Easy";
        }
        txt_plus_score.setText("+500");
        setTextSize();
    }

    /**
     * Each call cancels the running countdown, counts a new question, clears the red and green
     * marks from the last answer by redrawing the theme buttons, and shows all four options before
     * generating the next question.
     */
    private void setData() {
        if (isTimer) {
            countDownTimer.cancel();
        }
        ques_count++;
        Log.e("ques_count", "" + ques_count);

        txt_option_a.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_b.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_c.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        txt_option_d.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));

        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setVisibility(View.VISIBLE);
            frameList.get(i).setVisibility(View.VISIBLE);
        }
        // The question bar shows right answers so far; its maximum comes from the layout.
        quesProgress_bar.setProgress(progressCount);
        if (ques_count != progressCount) {
            disableView(true);
            if (score >= 0) {
                txt_score.setText("" + score);
            }
            // answerTag picks which button, 1 to 4 for a to d, gets the correct answer. setOption
            // spreads the three distractors over the other buttons.
            answerTag = random_number.nextInt(4) + 1;
            // Each generator sets isDivision, the displayed numbers and answer, then calls
            // setNumber and setOption in that order, since setOption needs the distractors from
            // setNumber.
            if (tableName.equals("Addition Table")) {
                setRandomAddition();
            } else if (tableName.equals("Subtraction Table")) {
                setRandomSubtraction();
            } else if (tableName.equals("Division Table")) {
                setRandomDivision();
            } else if (tableName.equals("Multiplication Table")) {
                setRandomMultiplication();
            } else if (tableName.equals("Square cube Table")) {
                setCube();
            } else if (tableName.equals("Square table")) {
                setSquare();
            } else if (tableName.equals("Cube root table")) {
                setCubeRoot();
            } else if (tableName.equals("Square root table")) {
                setSquareRoot();
            } else if (tableName.equals("Factorial table")) {
                setFactorial();
            }
            // Every question gets the full 20 seconds, including the one shown after the
            // wrong-answer dialog.
            continueTime = 20;
            startContinueTimer(continueTime);
        } else {
            if (isNotification) {
                showNotification();
            }
            passIntent();
        }
    }

    /**
     * The sizes are in scaled pixels, the default unit of setTextSize with one argument.
     */
    public void setTextSize() {
        txt_numberX.setTextSize(50);
        txt_sign.setTextSize(50);
        txt_numberY.setTextSize(50);
        txt_option_a.setTextSize(30);
        txt_option_b.setTextSize(30);
        txt_option_c.setTextSize(30);
        txt_option_d.setTextSize(30);
        txt_option_a.setTypeface(typeface);
        txt_option_b.setTypeface(typeface);
        txt_option_c.setTypeface(typeface);
        txt_option_d.setTypeface(typeface);
    }

    /**
     * Only the scale animation has this listener, so the blink animation does not trigger it.
     * Reaching 20 right answers ends the quiz with the game-over sound. A right answer goes
     * straight to the next question. A wrong one stops the timer and waits in the dialog, whose
     * Next button calls setData and starts a new 20-second timer.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        Log.e("animation", "" + animation);
        if (progressCount == 20) {
            isTimer = false;
            countDownTimer.cancel();
            if (isNotification) {
                showNotification();
            }
            playMediaPlayer(3);
            passIntent();
        } else {
            if (isTrue) {
                setData();

            } else {
                isTimer = false;
                countDownTimer.cancel();
                wrongDialog();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    /**
     * Addition and subtraction share the level helpers, which pick the operands by tableName and
     * fill the number views.
     */
    public void setRandomAddition() {
        isDivision = false;
        if (level_type.equals(easy)) {
            answer = getEasyNumber(" + ");
        } else if (level_type.equals(medium)) {
            answer = getMediumNumber(" + ");
        } else if (level_type.equals(hard)) {
            answer = getHardNumber(" + ");
        }
        Log.e("answer  ", "" + answer);
        setNumber();
        setOption();
    }

    public void setRandomSubtraction() {
        isDivision = false;
        if (level_type.equals(easy)) {
            answer = getEasyNumber(" - ");
        } else if (level_type.equals(medium)) {
            answer = getMediumNumber(" - ");
        } else if (level_type.equals(hard)) {
            answer = getHardNumber(" - ");
        }
        setNumber();
        setOption();
    }

    /**
     * Division-style answers get distractors at +0.5, -0.5 and +0.3, rounded to two decimals, e.g.
     * 4.33 gives 4.83, 3.83 and 4.63. Otherwise the offsets are +10, -10 and -8, and on Easy a
     * negative value is moved above the answer. For example 5 gives 15, then -5 becomes 8, and -3
     * becomes 11. Medium and Hard keep negatives as they are.
     */
    public void setNumber() {
        if (isDivision) {
            op_a = Double.parseDouble(twoDForm.format(answer + 0.5));
            op_b = Double.parseDouble(twoDForm.format(answer - 0.5));
            op_c = Double.parseDouble(twoDForm.format(answer + 0.3));
        } else {
            if (level_type.equals(easy)) {
                op_a = answer + 10;
                op_b = answer - 10;
                if (op_b < 0) {
                    op_b = answer + 3;
                }
                op_c = answer - 8;
                if (op_c < 0) {
                    op_c = answer + 6;
                }
            } else {
                op_a = answer + 10;
                op_b = answer - 10;
                op_c = answer - 8;
            }
        }
        Log.e("answer========", "" + answer);

    }

    /**
     * Operands are 1 to 20. For subtraction the larger one is shown first so the answer is never
     * negative: 4 and 9 are shown as 9 - 4 with answer 5. For any other table answer is not
     * reassigned here, so the previous value is returned.
     */
    private double getEasyNumber(String sign) {
        Random random = new Random();
        n1 = random.nextInt(20) + 1;
        n2 = random.nextInt(20) + 1;
        value1 = (int) n1;
        value2 = (int) n2;

        txt_sign.setText("" + sign);
        if (tableName.equals("Addition Table")) {
            answer = n1 + n2;
            txt_numberX.setText("" + value1);
            txt_numberY.setText("" + value2);

        } else if (tableName.equals("Subtraction Table")) {
            if (n2 > n1) {
                answer = n2 - n1;
                txt_numberX.setText("" + value2);
                txt_numberY.setText("" + value1);

            } else {
                answer = n1 - n2;
                txt_numberX.setText("" + value1);
                txt_numberY.setText("" + value2);
            }
        } else {
            txt_numberX.setText("" + value1);
            txt_numberY.setText("" + value2);
        }

        return answer;
    }

    /**
     * n1 is 90 to 990 and n2 is 1 to 21, so n1 is always larger and a medium subtraction stays
     * positive.
     */
    private double getMediumNumber(String sign1) {
        Random random = new Random();
        n1 = random.nextInt(901) + 90;
        n2 = random.nextInt(21) + 1;
        value1 = (int) n1;
        value2 = (int) n2;
        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText("" + sign1);
        if (tableName.equals("Addition Table")) {
            answer = n1 + n2;

        } else if (tableName.equals("Subtraction Table")) {
            answer = n1 - n2;
        }
        return answer;
    }

    /**
     * n1 is 500 to 2000 and n2 is 1 to 20, so subtraction stays positive and the largest sum is
     * 2020.
     */
    private double getHardNumber(String sign1) {
        Random random = new Random();
        n1 = random.nextInt(1501) + 500;
        n2 = random.nextInt(20) + 1;
        value1 = (int) n1;
        value2 = (int) n2;
        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText("" + sign1);
        if (tableName.equals("Addition Table")) {
            answer = n1 + n2;
        } else if (tableName.equals("Subtraction Table")) {
            answer = n1 - n2;
        }
        return answer;
    }

    /**
     * n1 ranges 1 to 30 on Easy, 21 to 120 on Medium and 10 to 1009 on Hard. The answer is the
     * square root, but isDivision is false, so labels and the check use its integer part. For 30
     * the answer 5.477 shows as "5", and on Easy the distractors become 15, 8 and 11.
     */
    public void setSquare() {
        txt_sign.setVisibility(View.GONE);
        txt_numberY.setVisibility(View.GONE);
        isDivision = false;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(30) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(100) + 21;
        } else if (level_type.equals(hard)) {
            n1 = random.nextInt(1000) + 10;
        }
        answer = Math.sqrt(n1);
        value1 = (int) n1;

        String square = getString(R.string.sign_square_root) + value1;
        txt_numberX.setText(Html.fromHtml(square));

        setNumber();
        setOption();

    }

    /**
     * The bisection result is rounded to two decimals and compared as decimal text; 27 gives "3.0"
     * with distractors 3.5, 2.5 and 3.3.
     */
    public void setCubeRoot() {
        txt_sign.setVisibility(View.GONE);
        txt_numberY.setVisibility(View.GONE);

        isDivision = true;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(30) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(100) + 21;
        } else if (level_type.equals(hard)) {
            n1 = random.nextInt(1000) + 10;
        }
        answer = Double.parseDouble(twoDForm.format(cubicRoot(n1)));

        String cubRoot = getString(R.string.sign_cube_root) + (int) n1;
        txt_numberX.setText(cubRoot);

        setNumber();
        setOption();
    }

    /**
     * Uses the same Easy and Medium ranges as the other single-number tables. The exact double
     * factorial is rounded through twoDForm, and it is shown and compared as String.valueOf text,
     * so a small case like 5 gives "120.0" with distractors "120.5", "119.5" and "120.3".
     */
    public void setFactorial() {
        txt_sign.setVisibility(View.GONE);
        txt_numberY.setVisibility(View.GONE);
        isDivision = true;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(30) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(100) + 21;
        } else if (level_type.equals(hard)) {
            // A double holds factorials up to 170!; 171! and above overflow to Infinity.
            n1 = random.nextInt(161) + 10;
        }
        answer = Double.parseDouble(twoDForm.format(Factorial(n1)));

        String factorial = (int) n1 + getString(R.string.sign_factorial);
        txt_numberX.setText(factorial);

        setNumber();
        setOption();
    }

    /**
     * The root is rounded to two decimals first, so the distractors derive from the rounded value:
     * 2 gives 1.41, with 1.91, 0.91 and 1.71.
     */
    public void setSquareRoot() {
        txt_sign.setVisibility(View.GONE);
        txt_numberY.setVisibility(View.GONE);
        isDivision = true;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(30) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(100) + 21;
        } else if (level_type.equals(hard)) {
            n1 = random.nextInt(1000) + 10;
        }
        answer = Double.parseDouble(twoDForm.format(Math.sqrt(n1)));

        String squareRoot = getString(R.string.sign_square_root) + (int) n1;
        txt_numberX.setText(squareRoot);

        setNumber();
        setOption();
    }

    // Bisection search for the cube root of x
    double cubicRoot(double x) {
        double start = 0, end = x;
        while (true) {
            double mid = (start + end) / 2;
            double error = diff(x, mid);
            if (error <= 0.0000001)
                return mid;

            if ((mid * mid * mid) > x)
                end = mid;
            else
                start = mid;
        }
    }

    /**
     * The largest Hard value, 1009, cubes to 1027243729, which still fits in an int, so the
     * integer cast in setOption and checkAnswer is exact.
     */
    public void setCube() {
        txt_sign.setVisibility(View.GONE);
        txt_numberY.setVisibility(View.GONE);
        isDivision = false;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(30) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(100) + 21;
        } else if (level_type.equals(hard)) {
            n1 = random.nextInt(1000) + 10;
        }
        answer = (n1 * n1 * n1);
        value1 = (int) n1;
        // Html.fromHtml turns the sup and small tags into a small raised 3 after the number.
        String cube = value1 + "<sup><small>3</small></sup>";
        txt_numberX.setText(Html.fromHtml(cube));

        setNumber();
        setOption();
    }

    /**
     * Easy multiplies 1 to 10 by 1 to 10, Medium 21 to 30 by 1 to 20, and Hard 10 to 1009 by 1 to
     * 20, at most 20180.
     */
    public void setRandomMultiplication() {
        isDivision = false;
        Random random = new Random();
        if (level_type.equals(easy)) {
            n1 = random.nextInt(10) + 1;
            n2 = random.nextInt(10) + 1;
        } else if (level_type.equals(medium)) {
            n1 = random.nextInt(10) + 21;
            n2 = random.nextInt(20) + 1;
        } else if (level_type.equals(hard)) {
            n1 = random.nextInt(1000) + 10;
            n2 = random.nextInt(20) + 1;
        }
        answer = (n1 * n2);
        value1 = (int) n1;
        value2 = (int) n2;
        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText("\u00D7");
        setNumber();
        setOption();
    }

    /**
     * isDivision makes setNumber use decimal distractors and makes setOption and checkAnswer
     * compare decimal text.
     */
    public void setRandomDivision() {
        isDivision = true;
        if (level_type.equals(easy)) {
            answer = getEasyDivisionNumber();
        } else if (level_type.equals(medium)) {
            answer = getMediumDivisionNumber();
        } else if (level_type.equals(hard)) {
            answer = getHardDivisionNumber();
        }
        setNumber();
        setOption();
    }

    /**
     * n1 is 100 to 999 and n2 is 1 to 21; 500 / 7 = 71.428... is rounded to 71.43, and that
     * rounded value is what the player must pick.
     */
    private double getMediumDivisionNumber() {
        Random random = new Random();
        n1 = random.nextInt(900) + 100;
        n2 = random.nextInt(21) + 1;
        value1 = (int) n1;
        value2 = (int) n2;
        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText(" / ");
        answer = n1 / n2;

        return Double.parseDouble(twoDForm.format(answer));
    }

    /**
     * n1 is 500 to 2000 and n2 is 1 to 21, so answers run from about 23.81 up to 2000.0.
     */
    private double getHardDivisionNumber() {
        Random random = new Random();
        n1 = random.nextInt(1501) + 500;
        n2 = random.nextInt(21) + 1;

        value1 = (int) n1;
        value2 = (int) n2;
        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText(" / ");
        answer = n1 / n2;

        return Double.parseDouble(twoDForm.format(answer));
    }

    /**
     * n1 is 10 to 99 and n2 is 1 to 21; 10 / 3 becomes 3.33, and an exact 20 / 4 becomes "5.0" in
     * the labels.
     */
    private double getEasyDivisionNumber() {
        Random random = new Random();
        n1 = random.nextInt(90) + 10;
        n2 = random.nextInt(21) + 1;
        value1 = (int) n1;
        value2 = (int) n2;

        txt_numberX.setText("" + value1);
        txt_numberY.setText("" + value2);

        txt_sign.setText(" / ");
        answer = n1 / n2;
        Log.e("answer===", "" + Double.parseDouble(twoDForm.format(answer)));
        return Double.parseDouble(twoDForm.format(answer));
    }

    public void showNotification() {
        // A random id keeps each notification from replacing an earlier one.
        int NOTIFICATION_ID = new Random().nextInt();
        String NOTIFICATION_CHANNEL_ID = "w01";
        Intent targetIntent = new Intent(this, LevelActivity.class);
        targetIntent.putExtra("operation", tableName);
        targetIntent.putExtra("type", type);
        targetIntent.setAction(Intent.ACTION_MAIN);
        targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification opens LevelActivity with the table and type; CLEAR_TOP removes
        // activities above an existing instance of it.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, 0);
        NotificationCompat.Builder b;
        // Channels exist from API level 26. Creating one with an id that already exists does not
        // add a second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Multiplication Table", NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(nManager).createNotificationChannel(channel);
            b = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        } else {
            b = new NotificationCompat.Builder(getApplicationContext());
        }
        b.setSmallIcon(R.drawable.ic_notifications_none_black_24dp).setContentTitle(getString(R.string.task_completed)).setContentIntent(contentIntent);
        Notification notification = b.build();
        nManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * The Next button dismisses the dialog and loads the next question through setData. Every
     * fifth wrong answer also asks for an interstitial, while the dialog is already showing.
     */
    public void wrongDialog() {
        new PromptDialog(this)
                .setAnimationEnable(true)
                .setDialogTheme(startColor)
                .setTitleText(getString(R.string.wrong))
                .setContentText("")
                .setCancel()
                .setCancelTouch()
                .setPositiveListener(getString(R.string.next), new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                        setData();
                    }
                })
                .show();
        show_ads_erreur++;

        if (show_ads_erreur == 5) {
            // show interstitial ad
            QuizActivity.this.showInterstitial();
            //reinitialisé le compteur d'affichage de publicite
            show_ads_erreur = 0;
        }
    }

    /**
     * Multiplies the integers from 1 up to i, so any i below 1 gives 1 and 5 gives 120; beyond 170
     * the product is Infinity.
     */
    public static double Factorial(double i) {
        double result = 1;
        for (int k = 1; k <= i; k++) {
            result *= k;
        }
        return result;
    }

    /**
     * Absolute distance between x and the cube of m, which is the stopping test for cubicRoot.
     */
    double diff(double x, double m) {
        double cube = m * m * m;
        if (x > cube)
            return x - cube;
        return cube - x;
    }


}
