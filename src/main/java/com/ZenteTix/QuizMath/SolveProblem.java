/*
 * Solves one of four equation kinds chosen by the "operationfaire" extra: a·x = b, a + x = b, a·x
 * + b = c and a·x² + b·x + c = 0. Each press of the solve button parses the input fields into the
 * nbre fields, echoes the typed equation, then dispatches to the matching solver, which fills the
 * result view. The header, result panel and button are tinted from the colour pair at
 * "theme_position". Each press also shows an interstitial ad if one has loaded, and a new ad is
 * requested whenever one closes or could not be shown.
 */
package com.ZenteTix.QuizMath;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class SolveProblem extends AppCompatActivity {

    EditText valeura, valeurb, valeurc;
    LinearLayout linear_affichage,linear_c;
    Button resudre_equa_btn;

    Bundle bundle;
    String operation_faire;
    TextView seeequation, affichierresultat;

    double nbre_a, nbre_b, nbre_c, x1, x2;
    /**
     * Prints at most two decimals and drops trailing zeros, so 3.0 shows as "3" and 1/3 as "0.33".
     */
    DecimalFormat formater;

    /**
     * 1 when the c field is hidden for the two one-step kinds; c is then not re-read and keeps
     * whatever it last held, 0 at first.
     */
    int hide = 0;

    int themePosition;
    RelativeLayout app_bar;
    int startColor, endColor;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slove_problem);

        init();
        setClick();

        // The banner ad is requested as soon as the screen is created.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        // The first interstitial is requested at creation so it may be ready by the first solve
        // press.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    private void init() {
        // Defaults to 0 when absent; it indexes the colour arrays in setTheme.
        themePosition = getIntent().getIntExtra("theme_position", 0);

        valeura = findViewById(R.id.valeura);
        valeurb = findViewById(R.id.valeurb);
        valeurc = findViewById(R.id.valeurc);
        linear_c=findViewById(R.id.linear_c);
        resudre_equa_btn = findViewById(R.id.resudre_equa);
        seeequation = findViewById(R.id.seeequation);
        linear_affichage = findViewById(R.id.linear_affichage);

        affichierresultat = findViewById(R.id.affichierresultat);
        linear_affichage.setVisibility(View.GONE);
        formater = new DecimalFormat("#.##");

        app_bar = findViewById(R.id.app_bar);

        bundle = getIntent().getExtras();
        // The extras bundle must be present; a key other than the four recognised ones leaves the
        // equation and result lines empty.
        operation_faire = bundle.getString("operationfaire");

        setTheme();

        hideedittext();

    }

    private void hideedittext() {
        // Both of these kinds use only a and b, so the c row is removed.
        if (operation_faire.equals("axegalb") || operation_faire.equals("aplusxegalb")) {
            linear_c.setVisibility(View.GONE);
            hide = 1;
        } else
            hide = 0;
    }

    public void setTheme() {
        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];

        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));

        linear_affichage.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), startColor, endColor));

        resudre_equa_btn.setBackgroundDrawable(Constants.getButtonDrawable(5, 15, getApplicationContext(), startColor, endColor));

    }

    private void setClick() {
        resudre_equa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown before the result is computed, so the answer is already filled
                // in behind it when it closes.
                showInterstitial();

                linear_affichage.setVisibility(View.VISIBLE);
                // A blank a or b sets both to 0. Input is parsed as float; text that holds no
                // number, such as a lone "-" or ".", counts as blank.
                if (valeura.getText().toString().trim().equals("") || valeurb.getText().toString().trim().equals("")) {
                    nbre_a = 0;
                    nbre_b = 0;

                } else {
                    try {
                        // Values pass through float before being widened to double, so 0.1 carries
                        // float rounding; the two-decimal formatting hides it.
                        nbre_a = Float.parseFloat(valeura.getText().toString());
                        nbre_b = Float.parseFloat(valeurb.getText().toString());
                    } catch (NumberFormatException e) {
                        nbre_a = 0;
                        nbre_b = 0;
                    }
                }
                // c is parsed only when its field is visible.
                if (hide != 1) {
                    if (valeurc.getText().toString().trim().equals("")) {
                        nbre_c = 0;
                    } else
                        try {
                            nbre_c = Float.parseFloat(valeurc.getText().toString());
                        } catch (NumberFormatException e) {
                            nbre_c = 0;
                        }
                }
                set_equation_entrez();
                affichier_resultat();
            }
        });
    }

    private void set_equation_entrez() {
        if (operation_faire.equals("axegalb")) {
            // Echoes the raw field text, not the parsed numbers, so unparseable text is shown even
            // though it is solved as 0.
            seeequation.setText(getString(R.string.your_equation) + " " + valeura.getText().toString() + "x = " + valeurb.getText().toString());

        } else if (operation_faire.equals("aplusxegalb")) {
            seeequation.setText(getString(R.string.your_equation) + " " + valeura.getText().toString() + " + x = " + valeurb.getText().toString());
        } else if (operation_faire.equals("axplusbegalc")) {
            seeequation.setText(getString(R.string.your_equation) + " " + valeura.getText().toString() + "x + " + valeurb.getText().toString() + " = " + valeurc.getText().toString());
        } else if (operation_faire.equals("equationdegreedeux")) {
            seeequation.setText(getString(R.string.your_equation) + " " + valeura.getText().toString() + "x² +" + valeurb.getText().toString() + "x +" + valeurc.getText().toString() + " = 0");
        }
    }

    private void affichier_resultat() {
        if (operation_faire.equals("axegalb")) {
            affichierresultat.setText(getString(R.string.resultat_affichier) + " " + formater.format(solve_axegalb(nbre_a, nbre_b)));
        } else if (operation_faire.equals("aplusxegalb")) {
            affichierresultat.setText(getString(R.string.resultat_affichier) + " " + formater.format(solve_aplusxegalb(nbre_a, nbre_b)));
        } else if (operation_faire.equals("axplusbegalc")) {
            affichierresultat.setText(getString(R.string.resultat_affichier) + " " + formater.format(solve_axplusbegalc(nbre_a, nbre_b, nbre_c)));
        } else if (operation_faire.equals("equationdegreedeux")) {
            // The quadratic solver writes its own result text because it may have zero, one, two
            // or complex roots.
            solve_equation_degree_deux(nbre_a, nbre_b, nbre_c);
        }
    }

    /**
     * For 3x = 12 this returns 12 / 3 = 4; when a is 0 it shows a toast and returns 0, which is
     * still printed as the result.
     */
    private double solve_axegalb(double a, double b) {
        double x = 0;
        if (a == 0) {
            Toast.makeText(SolveProblem.this, getString(R.string.different_0), Toast.LENGTH_LONG).show();
        } else {
            x = b / a;
        }
        return x;
    }

    /**
     * For 5 + x = 8 this returns 8 − 5 = 3; when a is 0 it shows a toast and returns b unchanged.
     */
    private double solve_aplusxegalb(double a, double b) {
        double x = b;
        if (a == 0) {
            Toast.makeText(SolveProblem.this, getString(R.string.different_0), Toast.LENGTH_LONG).show();
        } else {
            x = b - a;
        }
        return x;
    }

    /**
     * For 2x + 3 = 11 this returns (11 − 3) / 2 = 4; when a is 0 it shows a toast and returns 0.
     */
    private double solve_axplusbegalc(double a, double b, double c) {
        double x = 0;
        if (a == 0) {
            Toast.makeText(SolveProblem.this, getString(R.string.no_solution), Toast.LENGTH_LONG).show();
        } else {
            x = (c - b) / a;
        }
        return x;
    }

    /**
     * Degenerate cases are handled first: all zero means every x solves it, a and b zero means
     * none does, and a zero reduces to the linear −c/b; c zero factors as x(ax + b), giving 0 and
     * −b/a.
     */
    private void solve_equation_degree_deux(double a, double b, double c) {
        double del;
        if (a == 0 && b == 0 && c == 0) {
            affichierresultat.setText(getString(R.string.all_number_solution));
        } else if (a == 0 && b == 0) {
            affichierresultat.setText(getString(R.string.no_solution));
        } else if (a == 0) {
            x1 = -c / b;
            // Printed as a raw double without the formatter, so b = 2, c = 4 shows "-2.0".
            affichierresultat.setText(getString(R.string.resultat_affichier) + " " + x1);
        } else if (c == 0) {
            x1 = 0;
            x2 = -b / a;
            affichierresultat.setText(getString(R.string.tow_solution) + formater.format(x1) + " " + getString(R.string.and) + "  y = " + formater.format(x2));
        } else {
            // Discriminant: for a = 1, b = −3, c = 2 it is 9 − 8 = 1, giving roots (3 − 1)/2 = 1
            // and (3 + 1)/2 = 2.
            del = (b * b) - (4 * a * c);
            if (del == 0) {
                x1 = -b / (2 * a);
                affichierresultat.setText(getString(R.string.one_solution) + " " + formater.format(x1));
            } else if (del > 0) {
                x1 = (-b - Math.sqrt(del)) / (2 * a);
                x2 = (-b + Math.sqrt(del)) / (2 * a);
                affichierresultat.setText(getString(R.string.tow_solution) + " " + formater.format(x1) + " " + getString(R.string.and) + "  y = " + formater.format(x2));
            } else if (del < 0) {
                // Complex pair: the real part is −b/2a and the imaginary part is √|del|/2a; a = 1,
                // b = 2, c = 5 gives del = −16, shown as −1 + 2i and −1 − 2i.
                x1 = -b / (2 * a);
                x2 = x1;
                affichierresultat.setText(getString(R.string.tow_solution) + " " + formater.format(x1) + " + " + formater.format(Math.sqrt(Math.abs(del)) / (2 * a)) + "i" + "   " + getString(R.string.and) + "  y = " + formater.format(x2) + " - " + formater.format(Math.sqrt(Math.abs(del)) / (2 * a)) + "i");
            }
        }
    }

    /**
     * Builds an interstitial with the unit id from resources; closing it triggers a fresh ad so
     * the next press has one to show.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InsertialAd));
        interstitialAd.setAdListener(new AdListener() {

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
        return interstitialAd;
    }

    private void showInterstitial() {
        // When no ad is ready, a toast appears and a new ad object replaces the current one and
        // starts loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            goToNextLevel();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only replaces the interstitial and starts its load; the equation screen itself is left as it
     * is.
     */
    private void goToNextLevel() {
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

}
