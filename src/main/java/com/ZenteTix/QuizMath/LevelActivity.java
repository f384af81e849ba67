/*
 * Shows a grid of table levels for one operation, reading the operation, sign and theme_position
 * extras from the launching Intent. init finds the views, colours them for the theme and picks the
 * header text from the operation string. It also sizes the grid: a cube, square, cube root, square
 * root or factorial sign gives 10 levels in 3 columns, and any other sign gives 100 levels in 4
 * columns. A level tap goes through onclick, which may first show an interstitial whose close
 * listener resumes navigation to DetailsLevelActivity with the saved table_no; oncubeclick goes
 * there directly. onResume builds a fresh interstitial, while onPause drops it and sets
 * interstitialCanceled, which makes onclick ignore taps until the next resume.
 */
package com.ZenteTix.QuizMath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.adapter.LevelAdapter;
import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class LevelActivity extends AppCompatActivity implements LevelAdapter.onClick,
        LevelAdapter.onCubeClick {

    /**
     * Read from the "operation" extra; init calls equals on it, so the extra must be present.
     */
    String operation = null;
    String text_header = null;
    /**
     * Read from the "sign" extra; init compares it with sign string resources, so it must be
     * present.
     */
    String sign = null;
    /**
     * True for the 10-level sign group; passed to the adapter and forwarded to the next screens.
     */
    boolean isCube = false;

    Button btn_multiple, btn_select_exam;
    TextView txt_header;
    RecyclerView recyclerView;
    ImageView btn_back, btn_level_type;
    /**
     * Gradient colours taken from Constants at index themePosition.
     */
    int startColor, endColor;
    LinearLayout background;
    /**
     * Number of grid columns: 3 for the 10-level layout, 4 for the 100-level layout.
     */
    int cellSize;

    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Number of level cells given to the adapter, 10 or 100.
     */
    int level_size;
    /**
     * Set in onPause and cleared in onResume; while it is true, onclick does nothing.
     */
    boolean interstitialCanceled;
    RelativeLayout app_bar;
    /**
     * 1-based number of the last tapped level, kept in a field so ContinueIntent can still use it
     * after an ad closes.
     */
    int table_no;
    int themePosition;
    ConnectionDetector cd;
    /**
     * Mirrors the "isFirstTime" preference, which reads as true until showLevelTypeDialog stores
     * false.
     */
    boolean isFirstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);


        init();
        ShowBanner();
    }

    /**
     * The banner is loaded only when the ADS_VISIBILITY string resource equals "YES"; otherwise
     * the view is hidden.
     */
    private void ShowBanner() {

        mAdView = findViewById(R.id.ad_view);
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }


    /**
     * Stores the chosen difficulty under "type" in "myPrefs"; apply writes it in the background.
     */
    public void setSharedPreference(String s) {
        SharedPreferences pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("type", s);
        editor.apply();
    }

    /**
     * Paints the app bar and both buttons with the theme gradient, so the views must already be
     * found before it is called.
     */
    public void setTheme() {

        // themePosition indexes the colour arrays directly, so it must be a valid index into both.
        // MenuActivity passes 0, 1, 2 or 8.
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];

        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));
        btn_select_exam.setBackgroundDrawable(Constants.getButtonDrawable(5, 15,
                getApplicationContext(), startColor, endColor));
        btn_multiple.setBackgroundDrawable(Constants.getButtonDrawable(5, 15,
                getApplicationContext(), startColor, endColor));
    }


    /**
     * The order matters: preferences and extras are read first, then views are found, then
     * setTheme runs on those views, and only then are the header and grid built.
     */
    private void init() {


        SharedPreferences preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        isFirstTime = preferences.getBoolean("isFirstTime", true);

        operation = getIntent().getStringExtra("operation");
        sign = getIntent().getStringExtra("sign");
        // Falls back to theme 0 when the extra is missing.
        themePosition = getIntent().getIntExtra("theme_position", 0);
        btn_multiple = findViewById(R.id.btn_multiple);
        btn_select_exam = findViewById(R.id.btn_select_exam);
        txt_header = findViewById(R.id.txt_header);
        recyclerView = findViewById(R.id.recyclerView);
        btn_back = findViewById(R.id.btn_back);
        btn_level_type = findViewById(R.id.btn_level_type);

        background = findViewById(R.id.background);
        app_bar = findViewById(R.id.app_bar);

        // Needs app_bar, btn_select_exam and btn_multiple, which are found just above.
        setTheme();


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backIntent();
            }
        });

        // Maps the operation name to a header string; an operation that matches none of these
        // leaves text_header null.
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

        txt_header.setText(text_header);


        // For example, the multiplication sign passed by MenuActivity matches none of these, so
        // the else branch gives 100 levels in 4 columns.
        if (sign.equals(getString(R.string.sign_cube)) || sign.equals(getString(R.string.sign_square))
                || sign.equals(getString(R.string.sign_cube_root)) ||
                sign.equals(getString(R.string.sign_square_root)) ||
                sign.equals(getString(R.string.sign_factorial))) {

            isCube = true;
            level_size = 10;
            cellSize = 3;
        } else {
            isCube = false;
            level_size = 100;
            cellSize = 4;

        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), cellSize);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The activity registers itself for both adapter callbacks: onclick for ordinary levels
        // and oncubeclick for the 10-level group.
        LevelAdapter levelAdapter = new LevelAdapter(getApplicationContext(), level_size, isCube, themePosition);
        recyclerView.setAdapter(levelAdapter);
        levelAdapter.setListener(this);
        levelAdapter.setCubeListener(this);

        // Shrinks the two buttons by 5 dp on press, over 50 ms, and restores them over 125 ms.
        PushDownAnim.setPushDownAnimTo(btn_select_exam, btn_multiple)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        btn_select_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap goes through the difficulty dialog, which clears the flag.
                if (isFirstTime) {
                    showLevelTypeDialog();
                } else {
                    // Later taps skip the dialog and rely on the difficulty already stored under
                    // "type".
                    Intent intent = new Intent(LevelActivity.this, QuizActivity.class);
                    intent.putExtra("operation", operation);
                    intent.putExtra("sign", sign);
                    intent.putExtra("theme_position", themePosition);
                    startActivity(intent);
                }
            }
        });
        btn_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMultipleDialog();
            }
        });


        btn_level_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });

    }

    /**
     * Asks for a table number and a count, and opens MultipleActivity only when both fields are
     * filled; otherwise it shows only a toast.
     */
    public void showMultipleDialog() {
        LayoutInflater inflater = LayoutInflater.from(LevelActivity.this);
        View view = inflater.inflate(R.layout.dialog_multiple, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        final EditText edit_number = view.findViewById(R.id.edit_number);
        final EditText edit_number_cell = view.findViewById(R.id.edit_number_cell);
        dialogTitle.setText(text_header);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (!TextUtils.isEmpty(edit_number.getText().toString()) &&
                                        !TextUtils.isEmpty(edit_number_cell.getText().toString())) {

                                    Intent intent = new Intent(LevelActivity.this, MultipleActivity.class);
                                    // Both numbers are passed as text; nothing here parses or
                                    // checks their range.
                                    intent.putExtra("tbl_no", edit_number.getText().toString());
                                    intent.putExtra("multi_no", edit_number_cell.getText().toString());
                                    intent.putExtra("operation", operation);
                                    intent.putExtra("sign", sign);
                                    intent.putExtra("isCube", isCube);
                                    intent.putExtra("theme_position", themePosition);
                                    startActivity(intent);
                                    dialog.cancel();
                                } else {
                                    Toast.makeText(LevelActivity.this, getString(R.string.enter_number_of_table), Toast.LENGTH_SHORT).show();

                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void backIntent() {
        // Goes back to the menu below, closing the screens above it.
        startActivity(new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }


    /**
     * Back is routed through backIntent instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * The adapter position is 0-based, so a tap on position 4 opens table 5.
     */
    @Override
    public void onclick(int position) {
        table_no = position + 1;

        // With a loaded ad, the ad is shown and navigation waits for onAdClosed; with no ad object
        // or an unloaded one, navigation happens at once.
        if (!interstitialCanceled)
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    ContinueIntent();
                }
            } else {
                ContinueIntent();
            }
    }

    /**
     * Uses the table_no field, so onclick must set it before this runs, including when it runs
     * later from onAdClosed.
     */
    private void ContinueIntent() {
        Intent intent = new Intent(LevelActivity.this, DetailsLevelActivity.class);
        intent.putExtra("tbl_no", table_no);
        intent.putExtra("operation", operation);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        startActivity(intent);
    }

    /**
     * Only the setting item does anything; true is returned for every item to mark the click as
     * handled.
     */
    public void showMenu(View view) {
        PopupMenu popup = new PopupMenu(LevelActivity.this, view);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.popup_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.setting) {
                    Intent in = new Intent(LevelActivity.this, SettingActivity.class);
                    startActivity(in);

                }

                return true;
            }
        });

        popup.show();//showing popup menu

    }

    /**
     * Set by the radio group listener; it stays null until a radio button is checked.
     */
    String level;

    /**
     * Clears the first-time flag in preferences and in the field before the dialog appears, so the
     * next exam tap goes straight to the quiz even if this dialog is dismissed.
     */
    public void showLevelTypeDialog() {

        SharedPreferences pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isFirstTime", false);
        editor.apply();
        isFirstTime = false;


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.level));
        final View customLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_level_type, null);
        final RadioGroup rg_main = customLayout.findViewById(R.id.rg_main);
        final RadioButton rd_easy = customLayout.findViewById(R.id.rd_easy);
        final RadioButton rd_medium = customLayout.findViewById(R.id.rd_medium);
        final RadioButton rd_hard = customLayout.findViewById(R.id.rd_hard);

        rd_easy.setText(getResources().getString(R.string.easy));
        rd_medium.setText(getResources().getString(R.string.medium));
        rd_hard.setText(getResources().getString(R.string.hard));


        // OK saves the current level and then starts QuizActivity with the same extras as the
        // direct route.
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setSharedPreference(level);
                        dialog.dismiss();

                        Intent intent = new Intent(LevelActivity.this, QuizActivity.class);
                        intent.putExtra("operation", operation);
                        intent.putExtra("sign", sign);
                        intent.putExtra("theme_position", themePosition);
                        startActivity(intent);

                    }
                });

        // Any check that is neither easy nor medium counts as "Hard".
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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


        builder.setView(customLayout);
        builder.show();
    }

    /**
     * Cube-type levels pass both numbers and the 1-based position, and open the details screen
     * without the interstitial.
     */
    @Override
    public void oncubeclick(int first_no, int second_no, int position) {
        Intent intent = new Intent(LevelActivity.this, DetailsLevelActivity.class);
        intent.putExtra("first_number", first_no);
        intent.putExtra("tbl_no", position + 1);
        intent.putExtra("operation", operation);
        intent.putExtra("second_number", second_no);
        intent.putExtra("sign", sign);
        intent.putExtra("theme_position", themePosition);
        intent.putExtra("isCube", isCube);
        startActivity(intent);
    }

    // Requests a new interstitial ad.
    private void CallNewInterstitial() {
        // The ad is built only when ConnectionDetector reports a connection; otherwise
        // mInterstitialAd stays null and onclick navigates directly.
        cd = new ConnectionDetector(this);
        if (ConnectionDetector.isConnectingToInternet()) {


            // A new ad object is made on every resume, replacing the one onPause set to null.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.InsertialAd));
            requestNewInterstitial();


            // Closing the ad resumes the navigation that onclick deferred, using the saved table_no.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent();
                }
            });

        }
    }

    /**
     * Clears the pause flag so level taps work again, then rebuilds the interstitial when ads are
     * enabled.
     */
    @Override
    public void onResume() {
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInterstitial();
        }

        super.onResume();


    }

    /**
     * Dropping the ad and setting the flag makes taps do nothing until onResume runs again.
     */
    @Override
    public void onPause() {
        mInterstitialAd = null;
        interstitialCanceled = true;

        super.onPause();
    }


    /**
     * Needs mInterstitialAd to be non-null; it is called only right after CallNewInterstitial
     * creates it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mInterstitialAd.loadAd(adRequest);
    }

}
