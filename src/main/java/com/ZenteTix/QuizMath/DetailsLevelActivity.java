/*
 * Shows one arithmetic table (addition, subtraction, multiplication, division, square, cube, roots
 * or factorial) for a chosen number and can read its rows aloud with text-to-speech. init reads
 * the table number, sign and cube mode from the launching intent and the row count, speech format
 * and sound settings from the "myPrefs" preferences, then builds the list, theme and button
 * handlers. The play button starts a repeating CountDownTimer whose ticks call setFormat, which
 * computes the next row's value, builds the sentence (directly or through speakFormat) and hands
 * it to speakOut. multiply_no carries the row position between ticks. The practice and quiz
 * buttons stop playback before opening another screen, and back press may show a rate/share dialog
 * gated by a launch counter.
 */
package com.ZenteTix.QuizMath;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.adapter.DetailsAdapter;
import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DetailsLevelActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    Button btn_practice, btn_select_exam;
    RecyclerView recyclerView;
    DetailsAdapter detailsAdapter;
    /**
     * row_count is the number of rows shown and spoken; init replaces a stored 0 with 10 and
     * forces 20 in cube mode.
     */
    int table_no, row_count;
    SharedPreferences pref;
    TextView txtTableNo, txt_title;
    FloatingActionButton btn_floating;
    String text_header, speakString, operation, level, sign, format;
    private TextToSpeech tts;
    /**
     * isTimer becomes true in onTick and false in onFinish, so it tells the click handlers whether
     * countDownTimer has been created and may be cancelled.
     */
    boolean isAutoPlay, isPlay = false, isSound, isCube, isTimer, isFirstTime = true;
    CountDownTimer countDownTimer;
    /**
     * multiply_no is the row last spoken: 0 before playback, then 1 to row_count. Pausing does not
     * reset it, so resuming continues from the next row.
     */
    int multiply_no = 0, themePosition;
    /**
     * Fixed US symbols keep the decimal separator a dot, so the formatted text can always be read
     * back by Double.parseDouble whatever the device locale.
     */
    private DecimalFormat twoDForm = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    float speechRate;
    int startColor, endColor, iter_rate;
    RelativeLayout background;
    int first_no, second_no;
    AdView mAdView;

    /**
     * init must run before setMethods and ShowBanner because it looks up the views their listeners
     * and ads use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_level);
        // The test device list is handed to the ads SDK before any ad is requested, so that
        // request already uses the setting.
        List<String> testDeviceIds = Arrays.asList("6606C016629B7F071D4861BD5BE1E619");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        init();
        setMethods();
        ShowBanner();
        // The launch count is raised on each creation only while it is not 4; onBackPressed shows
        // the rate dialog only when the count equals 4.
        iter_rate = AppRate.getInstance(getApplicationContext()).getLaunchCount();
        if (iter_rate != 4) {
            AppRate.getInstance(getApplicationContext()).incrementLaunchCount();
        }
    }

    private void ShowBanner() {
        mAdView = findViewById(R.id.ad_view);
        // Ads load only when the ADS_VISIBILITY string resource is exactly "YES"; any other value
        // hides the banner view so it takes no space.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void setTheme() {
        // themePosition indexes the color arrays from Constants, so it must be a valid index
        // there; the entries are color resource ids that getColor resolves below.
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];


        background.setBackgroundDrawable(Constants.getBGDrawable(25, getApplicationContext(), endColor));
        btn_practice.setBackgroundDrawable(Constants.getButtonDrawable(6, 15, getApplicationContext(), startColor, endColor));
        btn_select_exam.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));
        btn_floating.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(startColor)));

        // Both the title and the table-number badge use the same two-color gradient, from the
        // theme's start color to its end color.
        int[] colors = new int[2];
        colors[0] = getResources().getColor(startColor);
        colors[1] = getResources().getColor(endColor);
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.bg_rect);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.rect);
        gradientDrawable.setColors(colors);

        txt_title.setBackgroundDrawable(layerDrawable);

        layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.gradient_oval);
        gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.oval);
        gradientDrawable.setColors(colors);

        txtTableNo.setBackgroundDrawable(layerDrawable);

    }

    private void setMethods() {
        btn_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPlay = false;
                // isTimer guards the cancel because countDownTimer stays null until play is first
                // pressed.
                if (isTimer)
                    countDownTimer.cancel();
                btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                Intent intent = new Intent(DetailsLevelActivity.this, TestActivity.class);
                intent.putExtra("tbl_no", table_no);
                intent.putExtra("sign", sign);
                intent.putExtra("theme_position", themePosition);
                intent.putExtra("operation", operation);
                intent.putExtra("isCube", isCube);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a new timer with a 4500 ms run (5500 ms in cube mode) and a 20000 ms
     * interval; since the interval is longer than the run, a run ticks no more than once, and
     * onFinish restarts it, giving about one row per run.
     */
    public void setSpeech() {
        long time;
        if (isCube)
            time = 5500;
        else
            time = 4500;
        countDownTimer = new CountDownTimer(time, 20000) {
            @Override
            public void onTick(long l) {
                isTimer = true;
                setFormat();
            }

            @Override
            public void onFinish() {
                isTimer = false;
                countDownTimer.cancel();
                countDownTimer.start();

            }
        }.start();
    }

    /**
     * Returns the distance between num and cube to the third power, e.g. diff(10, 2) = |10 - 8| =
     * 2.
     */
    private double diff(double num, double cube) {
        double cu;
        cu =  cube * cube * cube;
        if (num > cu)
            return num - cu;
        else
            return cu - num;
    }

    // Cube root by bisection between 0 and num
    private double cubicRoot(double num) {
        // Trace for num 8: mid 4 gives 64 > 8 so end becomes 4, then mid 2 gives diff 0 and 2 is
        // returned. The loop ends only when a midpoint's cube comes within 0.0000001 of num.
        double start = 0, end = num;

        while (true) {
            double mid = (start + end) / 2;
            if (diff(num, mid) <= .0000001)
                return mid;
            else if ((mid * mid * mid) > num)
                end = mid;
            else
                start = mid;
        }

    }

    public void setFormat() {
        // Example with row_count 10: calls 1 to 10 raise multiply_no to 1..10 and speak each row;
        // the eleventh call takes the else branch below.
        Log.e("row_count", row_count + " " + multiply_no);
        // Advances multiply_no from 1 up to row_count, one row per tick. After the last row,
        // the timer stops and play can start again from row 1, or with auto play it restarts from
        // row 1.
        if (multiply_no <= row_count - 1) {
            multiply_no++;

            double value = 0;
            // The sign decides the value: the four basic operations combine table_no with
            // multiply_no, while square, cube, roots and factorial act on the sum table_no +
            // multiply_no.
            if (sign.equals(getString(R.string.sign_addition))) {
                value = (table_no + multiply_no);
            } else if (sign.equals(getString(R.string.sign_subtraction))) {
                value = (table_no - multiply_no);
            } else if (sign.equals(getString(R.string.sign_multiplication))) {
                value = (table_no * multiply_no);
            } else if (sign.equals(getString(R.string.sign_division))) {
                // The cast avoids integer division; e.g. 10 / 3 = 3.3333 formats to "3.33" and
                // parses back to 3.33. multiply_no is at least 1 here, so the divisor is never
                // zero.
                value = Double.parseDouble(twoDForm.format((double) table_no / multiply_no));
            } else if (sign.equals(getString(R.string.sign_cube))) {
                value = (table_no + multiply_no) * (table_no + multiply_no) * (table_no + multiply_no);
            } else if (sign.equals(getString(R.string.sign_square))) {
                value = (table_no + multiply_no) * (table_no + multiply_no);
            } else if (sign.equals(getString(R.string.sign_cube_root))) {
                value = Double.parseDouble(twoDForm.format(cubicRoot(table_no + multiply_no)));
            } else if (sign.equals(getString(R.string.sign_square_root))) {
                value = Double.parseDouble(twoDForm.format(Math.sqrt(table_no + multiply_no)));
            } else if (sign.equals(getString(R.string.sign_factorial))) {
                // The factorial grows fast: a sum of 10 already gives 3628800, and it is held as a
                // double.
                value = calcFactorial(table_no + multiply_no);
            }
            if (format.equals(getString(R.string.simple_format))) {
                // The simple format joins the numbers with spaces and prints value as a double, so
                // 3 times 4 is read as "3 4 Za 12.0".
                speakString = table_no + " " + multiply_no + " Za " + value;
            } else if (format.equals(getString(R.string.explain_format))) {
                speakFormat(getString(R.string.speakequal), value);
            }

            // With sound off the row is still computed and multiply_no still advances; only
            // speaking is skipped.
            if (isSound)
                speakOut(speakString);
        } else {
            countDownTimer.cancel();
            // With auto play the timer starts again and the next tick speaks row 1; otherwise the
            // play icon is reset so the next press starts a fresh pass.
            if (isAutoPlay) {
                countDownTimer.start();
                multiply_no = 0;
            } else {
                multiply_no = 0;
                isPlay = false;
                btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        }

    }

    public void speakFormat(String str, double value) {
        // A trailing ".0" or ".00" is cut so whole values are spoken as integers: 12.0 becomes
        // "12", while 2.5 keeps its decimals.
        String valueText = String.valueOf(value);
        int position = valueText.indexOf(".");
        String val = String.valueOf(value);
        if (position >= 0 && (valueText.substring(position).equals(".0") || valueText.substring(position).equals(".00"))) {
            val = valueText.substring(0, position);
        }

        if (sign.equals(getString(R.string.sign_addition))) {
            speakString = table_no + getString(R.string.speakplus) + multiply_no + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_subtraction))) {
            speakString = table_no + getString(R.string.speakminus) + multiply_no + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_division))) {
            speakString = table_no + getString(R.string.speakdivide) + multiply_no + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_multiplication))) {
            speakString = table_no + getString(R.string.speaktimes) + multiply_no + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_square))) {
            // Here table_no + multiply_no is integer addition before the text is appended, so
            // table 3 at row 2 speaks "5" followed by the square wording, matching the value
            // computed in setFormat.
            speakString = table_no + multiply_no + getString(R.string.speakSquare) + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_square_root))) {
            speakString = table_no + multiply_no + getString(R.string.speakSquare_root) + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_cube))) {
            speakString = table_no + multiply_no + getString(R.string.speakcube) + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_cube_root))) {
            speakString = table_no + multiply_no + getString(R.string.speakcube_root) + " " + str + " " + val;
        } else if (sign.equals(getString(R.string.sign_factorial))) {
            speakString = table_no + multiply_no + getString(R.string.speakfactorial) + " " + str + " " + val;
        }
        // speakString stays unchanged when no sign matches, so the row before it would be spoken
        // again.
        Log.e("speakString", speakString + "");
    }


    private void init() {
        pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Settings come from the shared "myPrefs" file; a missing format is replaced with the
        // explain format further down.
        row_count = pref.getInt("multi_no", 0);
        isFirstTime = pref.getBoolean("isFirstTime", true);
        format = pref.getString("format", null);
        isAutoPlay = pref.getBoolean("auto_play", true);
        speechRate = pref.getFloat("speech_rate", 0.00f);
        first_no = getIntent().getIntExtra("first_number", 0);
        second_no = getIntent().getIntExtra("second_number", 0);
        sign = getIntent().getStringExtra("sign");
        isCube = getIntent().getBooleanExtra("isCube", false);

        themePosition = getIntent().getIntExtra("theme_position", 0);
        tts = new TextToSpeech(this, this);

        table_no = getIntent().getIntExtra("tbl_no", 0);
        operation = getIntent().getStringExtra("operation");
        isSound = pref.getBoolean("isSound", true);

        btn_practice = findViewById(R.id.btn_practice);
        btn_select_exam = findViewById(R.id.btn_select_exam);
        btn_floating = findViewById(R.id.btn_floating);

        background = findViewById(R.id.background);
        txt_title = findViewById(R.id.txt_title);
        txtTableNo = findViewById(R.id.table_no);

        // operation must match one of these exact English keys; it only picks the localized
        // header, while the math itself is chosen by sign.
        if (operation.equals("Addition Table")) {
            text_header = getString(R.string.addition);
        } else if (operation.equals("Subtraction Table")) {
            text_header = getString(R.string.subtraction);
        } else if (operation.equals("Division Table")) {
            text_header = getString(R.string.division);
        } else if (operation.equals("Multiplication Table")) {
            text_header = getString(R.string.multiplication_table);
        } else if (operation.equals("Square cube Table")) {
            text_header = getString(R.string.square_cube_table);
        } else if (operation.equals("Square table")) {
            text_header = getString(R.string.square_table);
        } else if (operation.equals("Cube root table")) {
            text_header = getString(R.string.cube_root_table);
        } else if (operation.equals("Square root table")) {
            text_header = getString(R.string.square_root_table);
        } else if (operation.equals("Factorial table")) {
            text_header = getString(R.string.factorial_table);
        }

        txt_title.setText(text_header);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // setTheme must run after themePosition is read and the themed views are found above.
        setTheme();

        PushDownAnim.setPushDownAnimTo(btn_practice, btn_floating, btn_select_exam).setScale(PushDownAnim.MODE_STATIC_DP, 5.0f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        btn_select_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops as it does for practice, so no row is read over the quiz.
                isPlay = false;
                if (isTimer)
                    countDownTimer.cancel();
                tts.stop();
                btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                // Only the first tap goes through the difficulty dialog, which clears the flag.
                if (isFirstTime) {
                    showLevelTypeDialog();
                } else {
                    Intent intent = new Intent(DetailsLevelActivity.this, QuizActivity.class);
                    intent.putExtra("operation", operation);

                    intent.putExtra("sign", sign);
                    intent.putExtra("theme_position", themePosition);
                    startActivity(intent);
                }

            }
        });
        // These row count and table number changes must happen before the adapter is built,
        // because it receives both values.
        if (row_count == 0)
            row_count = 10;
        if (isCube) {
            table_no = first_no;
            row_count = 20;
        }
        Log.e("first_no==", table_no + "");
        detailsAdapter = new DetailsAdapter(getApplicationContext(), table_no, row_count, sign);
        recyclerView.setAdapter(detailsAdapter);

        btn_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing stops speech and the timer but keeps multiply_no, so the next play
                // resumes from the following row.
                if (isPlay) {
                    isPlay = false;
                    tts.stop();
                    countDownTimer.cancel();
                    btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                } else {
                    isPlay = true;
                    // A new timer is created on every play press; the paused one was cancelled
                    // first.
                    setSpeech();

                    btn_floating.setImageResource(R.drawable.ic_pause_black_24dp);
                }

            }
        });

        if (TextUtils.isEmpty(format))
            format = getString(R.string.explain_format);


        // In cube mode the badge shows a power symbol or the sign alone; otherwise it shows the
        // table number followed by the sign, e.g. "5+".
        if (isCube) {
            if (sign.equals(getString(R.string.sign_cube_root))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>3</small></sup>"));
            } else if (sign.equals(getString(R.string.sign_square))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>2</small></sup>"));
            } else {
                txtTableNo.setText(sign);
            }
        } else {
            txtTableNo.setText(String.valueOf(table_no) + sign);
        }
    }


    public void showLevelTypeDialog() {
        // The flag is saved and cleared before the dialog appears, so closing it without Ok still
        // skips it on later taps.
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstTime", false);
        editor.apply();
        isFirstTime = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailsLevelActivity.this);
        builder.setTitle(getResources().getString(R.string.level));
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View v1 = layoutInflater.inflate(R.layout.dialog_level_type, null);

        RadioGroup radioGroup = v1.findViewById(R.id.rg_main);
        RadioButton rd_easy = v1.findViewById(R.id.rd_easy);
        RadioButton rd_medium = v1.findViewById(R.id.rd_medium);
        RadioButton rd_hard = v1.findViewById(R.id.rd_hard);
        rd_easy.setText(getResources().getString(R.string.easy));
        rd_medium.setText(getResources().getString(R.string.medium));
        rd_hard.setText(getResources().getString(R.string.hard));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // level holds the radio button last checked while this dialog was open; if none
                // was checked, the field's earlier value is saved, which is null on the first
                // showing.
                setSharedPreference(level);
                dialog.dismiss();
                Intent intent = new Intent(DetailsLevelActivity.this, QuizActivity.class);
                intent.putExtra("operation", operation);
                intent.putExtra("sign", sign);
                intent.putExtra("theme_position", themePosition);
                startActivity(intent);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (rd_easy.isChecked()) {
                    level = "Easy";
                } else if (rd_medium.isChecked()) {
                    level = "Medium";

                } else {
                    level = "Hard";

                }
            }
        });
        builder.setView(v1);
        builder.show();
    }

    /**
     * Stores the chosen difficulty under "type" in the same preference file the rest of the screen
     * reads.
     */
    public void setSharedPreference(String type) {
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("type", type);
        editor.apply();
    }

    /**
     * Multiplies 1 through x, e.g. 5 gives 120; zero or a negative x returns 1 because the loop
     * never runs.
     */
    private double calcFactorial(int x) {
        double acc = 1;
        for (int i = 1; i <= x; i++) {
            acc *= i;
            Log.e("i-====", i + "");
        }
        return acc;
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // If the device locale's voice data is missing or unsupported, the play button is
            // hidden so playback can never start.
            int result = tts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                btn_floating.hide();
            } else {
                btn_floating.show();
                speakOut("");
                // The rate is read again here because speech can be set up only once the engine
                // reports success.
                speechRate = pref.getFloat("speech_rate", 0.00f);
                tts.setSpeechRate(speechRate);
            }
        } else {
            Toast.makeText(getBaseContext(), "TTS Engine Initialization Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    private void speakOut(String s) {
        // Empty or null text is skipped, so the empty call in onInit speaks nothing. QUEUE_FLUSH
        // makes each row cut off any row still being spoken.
        if (!TextUtils.isEmpty(s)) {
            Log.e("s==", s + "");
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after play was pressed at least once, hence the null check.
        if (countDownTimer != null)
            countDownTimer.cancel();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped and the speech engine shut down before the dialog, so no row is read
        // while leaving.
        if (isTimer) {
            isPlay = false;
            tts.stop();
            tts.shutdown();
            countDownTimer.cancel();
            btn_floating.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        } else {
            tts.shutdown();
        }
        try {
            Log.e("TAG", "onBackPressed: ");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_exit);
            dialog.getWindow().setLayout((DisplayMetricsHandler.getScreenWidth() - 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            boolean israte = AppRate.getInstance(getApplicationContext()).getAppRate();
            iter_rate = AppRate.getInstance(getApplicationContext()).getLaunchCount();


            final LinearLayout rateus = dialog.findViewById(R.id.rateus);

            final LinearLayout shareapp = dialog.findViewById(R.id.shareapp);

            final LinearLayout nothnks = dialog.findViewById(R.id.nothnks);
            // The exit dialog appears only when the rate flag is set and the launch count is
            // exactly 4; otherwise back press behaves normally.
            if (israte && iter_rate == 4) {
                if (rateus.isClickable() || !shareapp.isClickable() || !nothnks.isClickable()) {
                    dialog.show();
                }
            } else {
                super.onBackPressed();
            }

            // The listeners are attached after show, which is still before the user can tap any
            // option.
            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The store app link is tried first; if no activity handles it, the
                        // store's web page opens instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }


                    DetailsLevelActivity.super.onBackPressed();
                    // Rating raises the count past 4, so the dialog does not return on later
                    // exits.
                    AppRate.getInstance(getApplicationContext()).incrementLaunchCount();
                }
            });


            shareapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareMessage = getString(R.string.app_name) + "\n\n" + "Let me recommend you this application" + "\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.ZenteTix.QuizMath" + "\n\n";
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(shareIntent, "choose one"));


                        // Sharing and declining lower the count to 3, so the next creation raises
                        // it back to 4 and the dialog is offered again.
                        AppRate.getInstance(getApplicationContext()).decrementLaunchCount();
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            nothnks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    AppRate.getInstance(getApplicationContext()).decrementLaunchCount();
                    DetailsLevelActivity.super.onBackPressed();

                }
            });


        } catch (Exception e) {
            // Any exception while building or showing the dialog is caught here and dropped, so
            // back press then does nothing further.
            e.getMessage();
        }


    }

}
