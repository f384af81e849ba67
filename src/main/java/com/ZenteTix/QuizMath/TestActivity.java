/*
 * Walks the user through one arithmetic table row by row, then hands off to QuizActivity. init
 * reads the intent extras and preferences and themes the views. Each createTest call uses
 * getAnswer to append one worked row to strings, sets answer for that row, and rebuilds the
 * adapter. The adapter sends typed text back through onGetAnswer, and the Go button compares it
 * with answer as text, calling createTest only on a match. After rowCount rows, Go starts the
 * quiz, showing a level dialog the first time, while the hint button shows a rewarded ad and then
 * a dialog with the current answer.
 */
package com.ZenteTix.QuizMath;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.adapter.TestAdapter;
import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Practice screen for one table: a new row appears after each correct answer, and once rowCount
 * rows are shown the Go button opens the quiz instead. Implements GetAnswer so the adapter can
 * pass back the typed text.
 */
public class TestActivity extends AppCompatActivity implements TestAdapter.GetAnswer {

    /**
     * Index into the Constants start and end color arrays, also passed to every adapter and to
     * QuizActivity.
     */
    int themePosition;
    RecyclerView recyclerView;
    RelativeLayout background,test_bg;
    RewardedAd rewardedAd;
    DecimalFormat formater;
    /**
     * Rows created so far, which is also the second operand or base offset of the newest row, so
     * it runs from 1 to rowCount.
     */
    int multiplyNumber=0;
    /**
     * Display lines, one per row, handed to each adapter that createTest builds.
     */
    List<String> strings;
    int table_no;
    /**
     * isFirstTime mirrors the isFirstTime preference and decides whether the level dialog appears;
     * isCube comes from the intent.
     */
    boolean isFirstTime = true,isComplete = false,isCube;
    Button btn_go;
    /**
     * level is set by the radio listener in the level dialog and read when Ok is pressed.
     */
    String editTextAnswer,level,sign,text_header,operation;
    /**
     * show_reward counts rewarded ads shown on this screen.
     */
    int rowCount,show_reward=0;
    List<EditText> editTexts;
    TestAdapter testAdapter;
    /**
     * Expected value of the newest row, read by the Go check, the hint dialog and the info dialog.
     */
    double answer;
    InterstitialAd interstitial;
    TextView txt_title,txtTableNo;
    String answerLine;
    /**
     * Color resource ids, not color values; each use resolves them through
     * getResources().getColor.
     */
    int startColor,endColor;
    ImageView btn_info;
    FloatingActionButton btn_hint;

    /**
     * Fixed to Locale.US so it always writes a dot as the decimal point, the form
     * Double.parseDouble needs where getAnswer parses its output.
     */
    DecimalFormat twoDForm = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        setContentView(R.layout.activity_test);

        // init must run first because createTest reads rowCount, sign and table_no from it.
        // createTest then adds the first row, so multiplyNumber becomes 1.
        init();
        createTest();

        // Preloads one rewarded ad so the first hint tap can show it.
        rewardedAd = new RewardedAd(this, getString(R.string.reward_ads));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // Replaces the adapter createTest already set, using the same strings list and this
        // activity as the answer listener.
        testAdapter = new TestAdapter(getApplicationContext(), strings, isComplete, themePosition, sign);
        recyclerView.setAdapter(testAdapter);

        testAdapter.setEditTextString(this);

        // Checks the typed answer until createTest swaps this listener out once all rows are done.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(multiplyNumber);

                // TextUtils.isEmpty is also true for null, which is the state before the adapter
                // reports any text.
                if (!TextUtils.isEmpty(editTextAnswer)) {
                    Log.e("editTextAnswer",editTextAnswer+"  "+answer);

                    // The check compares text, not numbers. A whole double prints as "12.0", so
                    // the ".0" tail is dropped to match a typed "12". Fractions must match
                    // exactly: 10 / 4 needs "2.5". From 10^7 the double prints in E form, so the
                    // plain digits of its value are taken too: 11! is "39916800".
                    String checkString = String.valueOf(answer);
                    int index = checkString.indexOf(".");
                    String endString = String.valueOf(answer);

                    if(checkString.substring(index).equals(".0") || checkString.substring(index).equals(".00")) {
                        endString = checkString.substring(0,index);
                    }

                    Log.e("editTextAnswer",editTextAnswer+"  "+endString);

                    if (editTextAnswer.equals(endString) || editTextAnswer.equals(new BigDecimal(answer).toPlainString())) {
                        createTest();
                    } else {
                        Toast.makeText(TestActivity.this, getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TestActivity.this, getString(R.string.Please_enter_answer), Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Hides the keyboard on any touch of the list; returning false lets the list still handle
        // the touch for scrolling and focusing rows.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog(TestActivity.this);
            }
        });
    }

    /**
     * Drops a .0 or .00 tail from a number string, the same way the Go check does: 4.0 becomes 4,
     * while 1.41 and 3.99168E7 stay as they are. Null or empty input comes back unchanged, and a
     * string with no dot fails the index check.
     */
    private String checkString(String str) {
        if(!TextUtils.isEmpty(str)) {
            int index = str.indexOf(".");

            if(index >= 0 && (str.substring(index).equals(".0") || str.substring(index).equals(".00"))) {
                str = str.substring(0,index);
            }
        }
        return str;
    }

    /**
     * themePosition must be a valid index into both Constants color arrays. Their entries are
     * passed to getResources().getColor as color resource ids. The views must already be found,
     * which is why init calls this after findViewById.
     */
    public void setTheme() {
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];

        btn_go.setBackgroundDrawable(Constants.getButtonDrawable(6,15,getApplicationContext(),
                startColor,endColor));

        background.setBackgroundDrawable(Constants.getBGDrawable(20,getApplicationContext(), endColor));

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(endColor));
        }

        int[] colors_hint = {getResources().getColor(startColor), getResources().getColor(endColor)};

        // The rect and oval layers get a start-to-end gradient. Each layer id must name a
        // GradientDrawable, or the cast throws.
        LayerDrawable d_rect = (LayerDrawable) getResources().getDrawable(R.drawable.bg_rect);
        GradientDrawable gradient = (GradientDrawable) d_rect.findDrawableByLayerId(R.id.rect);
        gradient.setColors(colors_hint);
        test_bg.setBackgroundDrawable(d_rect);

        btn_hint.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(startColor)));

        LayerDrawable d_gradient = (LayerDrawable) getResources().getDrawable(R.drawable.gradient_oval);
        GradientDrawable gradientDrawable1 = (GradientDrawable) d_gradient.findDrawableByLayerId(R.id.oval);
        gradientDrawable1.setColors(colors_hint);

        txtTableNo.setBackgroundDrawable(d_gradient);


    }

    /**
     * Computes the expected value for row multiplyNumber from table_no and sign, stores it in
     * answer and appends the row text to strings. Binary signs use multiplyNumber as the second
     * operand: for table 6, row 3, multiplication gives 18 and the line reads 6, sign, 3 = 18.
     * Square, cube, the roots and factorial use table_no + multiplyNumber as the base instead, so
     * row 1 of table 0 works on 1. A sign matching none of the branches leaves answer and
     * answerLine unchanged.
     */
    public void getAnswer() {
        if (sign.equals(getString(R.string.sign_addition))) {
            answer = table_no + multiplyNumber;
            answerLine = table_no + " " + sign + " " + multiplyNumber + " = " + (int) answer;
        } else if (sign.equals(getString(R.string.sign_subtraction))) {
            answer = table_no - multiplyNumber;
            answerLine = table_no + " " + sign + " " + multiplyNumber + " = " + (int) answer;
        }  else if (sign.equals(getString(R.string.sign_multiplication))) {
            answer = table_no * multiplyNumber;
            answerLine = table_no + " " + sign + " " + multiplyNumber + " = " + (int) answer;
        } else if (sign.equals(getString(R.string.sign_division))) {
            // Rounded to two decimals with the default half-even mode and then parsed back. So 10
            // / 3 gives 3.33, and the user must type exactly 3.33, while 10 / 2 gives 5.0, which
            // the Go check accepts as 5.
            answer = Double.parseDouble(twoDForm.format((double) table_no / multiplyNumber));
            Log.e("answer",""+answer);
            answerLine = table_no + " " + sign + " " + multiplyNumber + " = " + answer;
        } else if (sign.equals(getString(R.string.sign_cube))) {
            // All three factors are int, so the product is formed in int arithmetic before
            // widening to double; base 5 gives 125.
            answer = ((table_no + multiplyNumber) * (table_no + multiplyNumber)) * (table_no + multiplyNumber);
            // The two ints are added before the string join, so base 5 gives 5 followed by HTML
            // superscript markup for the exponent.
            answerLine = table_no + multiplyNumber + "<sup><small>3</small></sup> = " + (int) answer;
        } else if (sign.equals(getString(R.string.sign_square))) {
            Log.e("table_no==", table_no + " multi====" + multiplyNumber);
            answer = (table_no + multiplyNumber) * (table_no + multiplyNumber);
            answerLine = table_no + multiplyNumber + "<sup><small>2</small></sup> = " + (int) answer;
        } else if (sign.equals(getString(R.string.sign_cube_root))) {
            // The bisection result is rounded to two decimals: base 10 gives about 2.1544, stored
            // as 2.15, and base 8 gives 2.0, which checkString shows as 2.
            answer = Double.parseDouble(twoDForm.format(cubicRoot(table_no + multiplyNumber)));
            answerLine = getString(R.string.sign_cube_root)+(table_no + multiplyNumber) + " = " +checkString(String.valueOf(answer));
        } else if (sign.equals(getString(R.string.sign_square_root))) {
            answer = Double.parseDouble(twoDForm.format(Math.sqrt((table_no + multiplyNumber))));
            answerLine = getString(R.string.sign_square_root)+(table_no + multiplyNumber) + " = " +checkString(String.valueOf(answer));
        } else if (sign.equals(getString(R.string.sign_factorial))) {
            // The info button, which opens the raw answer for copying, appears only for factorial
            // tables.
            btn_info.setVisibility(View.VISIBLE);
            answer = calcFactorial(table_no + multiplyNumber);
            // A double passed through BigDecimal comes back as the same value. checkString strips
            // only a .0 or .00 tail, so 5! shows 120, while 11! prints as 3.99168E7 and keeps that
            // form in the line.
            BigDecimal bigValue = new BigDecimal(answer);
            answer = bigValue.doubleValue();
            answerLine = (table_no + multiplyNumber) + getString(R.string.sign_factorial) + " = " +checkString(String.valueOf(bigValue.doubleValue()));
        }
        strings.add(answerLine);
    }

    /**
     * Multiplies 1 through i in double, so 5 gives 120.0, and i of 0 or less gives 1. From 171
     * upward the product exceeds the double range and becomes Infinity.
     */
    private double calcFactorial(int i) {
        double result = 1;
        for (int j = 1; j <= i; j++) {
            result *= j;
            Log.e("i-====",""+j);
        }
        return result;
    }

    /**
     * Finds the views, themes them, and sets the title, table label and hint button before any row
     * exists. Besides the intent extras it reads the myPrefs file, which also receives isFirstTime
     * and type later.
     */
    private void init() {

        // The operation and sign extras are dereferenced without a null check, so the caller must
        // send them. rowCount defaults to 10.
        themePosition = getIntent().getIntExtra("theme_position", 0);

        SharedPreferences sharedPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        rowCount = sharedPrefs.getInt("multi_no", 10);
        isFirstTime = sharedPrefs.getBoolean("isFirstTime",true);

        strings = new ArrayList<>();
        editTexts = new ArrayList<>();
        // Used only by the hint dialog. It keeps up to three decimals and drops trailing zeros,
        // and because it uses the default locale its decimal separator can differ from twoDForm's.
        formater = new DecimalFormat("#.###");
        table_no = getIntent().getIntExtra("tbl_no", 0);
        sign = getIntent().getStringExtra("sign");
        isCube = getIntent().getBooleanExtra("isCube", false);
        operation = getIntent().getStringExtra("operation");
        Log.e("firstNumber==", "" + table_no);

        btn_go = findViewById(R.id.btn_go);
        txt_title = findViewById(R.id.txt_title);
        txtTableNo = findViewById(R.id.table_no);
        recyclerView = findViewById(R.id.recyclerView);
        background = findViewById(R.id.background);
        test_bg = findViewById(R.id.test_bg);
        btn_info = findViewById(R.id.btn_i);
        btn_hint = findViewById(R.id.btn_hint);

        setTheme();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Cube-style tables always get 10 rows, whatever the multi_no preference holds.
        if(isCube) {
            rowCount =10;
        }

        Log.e("sign", "" + rowCount);

        // The operation extra must match one of these literals exactly, case included. An
        // unmatched value leaves text_header null for the title.
        if (operation.equals("Addition Table")) {
            text_header = getString(R.string.addition);
        }
        else if (operation.equals("Subtraction Table")) {
            text_header = getString(R.string.subtraction);
        } else if (operation.equals("Division Table")) {
            text_header = getString(R.string.division);
        } else if (operation.equals("Multiplication Table")) {
            text_header = getString(R.string.multiplication_table);
        } else if (operation.equals("Square cube Table")) {
            text_header = getString(R.string.square_cube_table);
        }else if (operation.equals("Square table")) {
            text_header = getString(R.string.square_table);
        }else if (operation.equals("Cube root table")) {
            text_header = getString(R.string.cube_root_table);
        } else if (operation.equals("Square root table")) {
            text_header = getString(R.string.square_root_table);
        } else if (operation.equals("Factorial table")) {
            text_header = getString(R.string.factorial_table);
        }

        txt_title.setText(text_header);

        PushDownAnim.setPushDownAnimTo(btn_go,btn_hint)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);


        // Cube-style tables label the badge by sign: the cube root sign shows X with superscript
        // 3, the square sign X with superscript 2, and any other sign shows its own text. Other
        // tables show the table number followed by the sign.
        if(isCube) {
            if(sign.equals(getString(R.string.sign_cube_root))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>3</small></sup>"));
            } else if(sign.equals(getString(R.string.sign_square))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>2</small></sup>"));
            } else {
                txtTableNo.setText(sign);
            }
        } else {
            txtTableNo.setText(table_no + sign);
        }

        // With an ad loaded, up to five ads are shown (show_reward 0 to 4), after which only a
        // toast appears. The hint dialog opens only when the ad closes. A fresh ad is requested
        // after every tap, so nothing shows without a loaded ad.
        btn_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            dialog_hint();
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display
                        }
                    };

                    if(show_reward<=4) {
                        rewardedAd.show(TestActivity.this, adCallback);
                        show_reward++;
                    } else {
                        Toast.makeText(getApplicationContext(),getString(R.string.nomore_hint),Toast.LENGTH_LONG).show();
                    }
                    // The callback passed to show stays with the ad being shown, so dialog_hint
                    // still opens when that ad closes even though this call has already replaced
                    // rewardedAd.
                    goToNextLevel();
                } else {
                    goToNextLevel();
                }
            }
        });
    }

    /**
     * Shows the current answer in a cancelable dialog with no title. It opens only from the
     * rewarded ad's close callback, so it reflects whichever row is newest at that moment.
     */
    private void dialog_hint() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoghint);
        // Width is DisplayMetricsHandler.getScreenWidth() less 50, and height wraps the content.
        int size = DisplayMetricsHandler.getScreenWidth() - 50;
        dialog.getWindow().setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.show();

        TextView tv = dialog.findViewById(R.id.textanswer);

        // formater turns 3.33 into 3.33, 120.0 into 120 and 2.5 into 2.5.
        tv.setText(formater.format(answer));

        LinearLayout btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Builds a new RewardedAd on the same unit id, replaces the field with it and starts loading.
     * The load callbacks are empty, so the hint button learns of success only through isLoaded.
     */
    private void goToNextLevel() {
        rewardedAd = new RewardedAd(this, getString(R.string.reward_ads));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Returns the absolute gap between a and b cubed, e.g. diff(8, 2.1) is 9.261 - 8 = 1.261.
     */
    double diff(double a, double b)
    {
        return (a > b * b * b) ? a - b * b * b : b * b * b - a;
    }

    /**
     * Bisection on the range 0 to input, which holds the cube root when input is 1 or more because
     * the root is then no larger than input. Input 0 returns 0 on the first pass.
     */
    double cubicRoot(double input)
    {

        // assigning start of
        // interval = 0 and end
        // of interval = input
        double start = 0.0;
        double end = input;
        // Stops only once mid cubed is within 1e-7 of input. For 8 the first mid is 4, which is
        // too large, so end becomes 4, and the next mid of 2 cubes to exactly 8 and is returned.
        while (true) {
            // finding the mid point
            // of the interval
            double mid = (end + start) / 2;

            // mid is the mid point of
            // present interval then the
            // cube root of input lies
            // between mid and end
            if (diff(input, mid) <= .0000001)
                return mid;
            else if (mid * mid * mid > input)
                end = mid;
            else
                start = mid;
        }
    }

    /**
     * Adds row multiplyNumber + 1 until rowCount rows exist. After that it marks the test
     * complete and turns Go into the quiz entry. The adapter is rebuilt on every call so it picks
     * up the new row and isComplete. The listener must be registered again on each new adapter.
     */
    public void createTest() {
        // testAdapter is still null during the first call from onCreate, so that call must take
        // this branch, which happens whenever rowCount is at least 1.
        if (multiplyNumber < rowCount) {
            multiplyNumber++;
            getAnswer();
        } else {
            btn_go.setText(getString(R.string.select_exam));
            isComplete = true;
            // Replaces the answer-checking listener from onCreate, so once the test is complete Go
            // no longer reads editTextAnswer.
            btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFirstTime) {
                        showLevelTypeDialog();
                    } else {
                        Intent intent = new Intent(TestActivity.this, QuizActivity.class);
                        intent.putExtra("operation", operation);
                        intent.putExtra("sign", sign);
                        intent.putExtra("theme_position", themePosition);
                        startActivity(intent);
                    }
                }
            });
            // Flags the current adapter, which is then replaced a few lines below by one built
            // with isComplete.
            testAdapter.setComplete(true);
        }
        testAdapter = new TestAdapter(getApplicationContext(), strings, isComplete, themePosition,sign);
        recyclerView.setAdapter(testAdapter);
        testAdapter.setEditTextString(this);
    }

    /**
     * Asks for a difficulty level and starts QuizActivity when Ok is pressed. The flag is saved
     * before the dialog shows, so closing it without Ok still uses up the one time.
     */
    public void showLevelTypeDialog() {

        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstTime",false);
        editor.apply();
        isFirstTime = false;


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.level));

        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        View view = mInflater.inflate(R.layout.dialog_level_type, null);

        RadioGroup rg_main = view.findViewById(R.id.rg_main);

        final RadioButton rd_easy = view.findViewById(R.id.rd_easy);
        final RadioButton rd_medium = view.findViewById(R.id.rd_medium);
        final RadioButton rd_hard = view.findViewById(R.id.rd_hard);
        rd_easy.setText(getResources().getString(R.string.easy));
        rd_medium.setText(getResources().getString(R.string.medium));
        rd_hard.setText(getResources().getString(R.string.hard));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // level is still null here if no radio button was checked, and that null is what
                // gets stored.
                setSharedPreference(level);

                dialog.dismiss();
                Intent intent = new Intent(TestActivity.this, QuizActivity.class);
                intent.putExtra("operation", operation);
                intent.putExtra("sign", sign);
                intent.putExtra("theme_position", themePosition);
                startActivity(intent);
            }
        });

        // Any checked state other than easy or medium maps to Hard.
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (rd_easy.isChecked()) {
                    level = "Easy";
                } else if (rd_medium.isChecked()) {
                    level = "Medium";
                } else {
                    level = "Hard";
                }
            }
        });
        builder.setView(view);
        builder.show();

    }

    /**
     * Stores the chosen level under type in myPrefs; apply writes to disk asynchronously.
     */
    public void setSharedPreference(String selectedType) {
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("type", selectedType);
        editor.apply();
    }

    /**
     * Shows String.valueOf(answer), so large factorials appear in E form, e.g. 11! as 3.99168E7,
     * and the copy button copies exactly that text.
     */
    public void infoDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_factorial);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The existing window attributes are copied first, so only width, height and gravity
        // change.
        layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final TextView txtAnswer = dialog.findViewById(R.id.txtAnswer);
        txtAnswer.setText(String.valueOf(answer));
        final RelativeLayout btn_copy = dialog.findViewById(R.id.btn_copy);

        int[] colors = {getResources().getColor(startColor), getResources().getColor(endColor)};

        // The btn_copy background in dialog_factorial must be a GradientDrawable, or this cast
        // throws; it gets the same start-to-end theme colors.
        GradientDrawable gradientDrawable = (GradientDrawable) btn_copy.getBackground();
        gradientDrawable.setColors(colors);

        btn_copy.setBackgroundDrawable(gradientDrawable);

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",txtAnswer.getText().toString());
                cm.setPrimaryClip(clip);

            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called by the adapter with the typed text. Only the latest value is kept, and the Go
     * listener reads it on each tap.
     */
    @Override
    public void onGetAnswer(String editTextAnswer) {
        this.editTextAnswer = editTextAnswer;
    }
}
