/*
 * Shows one read-only table. It reads the table number, multiplier, operation label, sign and
 * theme index from the launching intent, maps the label to a localized title, and hands the two
 * numbers and the sign to DetailsAdapter for a vertical RecyclerView. init() does the work in
 * order: extras, view lookups, title, list, theme colours, then the table-number badge.
 * setMethods() runs afterwards and only hides the two action buttons.
 */
package com.ZenteTix.QuizMath;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.adapter.DetailsAdapter;
import com.ZenteTix.QuizMath.utils.Constants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MultipleActivity extends AppCompatActivity {

    Button btn_practice;
    FloatingActionButton btn_floating;
    RecyclerView recyclerView;
    DetailsAdapter detailsAdapter;
    String multiplyNumber;
    RelativeLayout background;
    TextView txt_title, txtTableNo;
    String text_header, table_no, operation, sign;
    int startColor, endColor;
    boolean isCube;
    /**
     * Defaults to 0 when the extra is missing and indexes the Constants colour arrays in
     * setTheme().
     */
    int themePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_level);

        init();
        setMethods();
    }

    private void setMethods() {
        // Both action buttons are hidden, so this screen only displays the table.
        btn_practice.setVisibility(View.GONE);
        btn_floating.setVisibility(View.GONE);
    }

    public void setTheme() {

        startColor = Constants.getStartColor()[themePosition];
        endColor = Constants.getEndColor()[themePosition];

        background.setBackgroundDrawable(Constants.getBGDrawable(25, getApplicationContext(), endColor));

        // startColor and endColor are colour resource ids, so they are resolved to colour values
        // before being used as gradient stops.
        int[] colorsList = {getResources().getColor(startColor), getResources().getColor(endColor)};

        // The rect layer of bg_rect is recoloured with the two-colour gradient and set as the
        // title background; gradient_oval is treated the same way for the table-number badge
        // below.
        LayerDrawable shape = (LayerDrawable) getResources().getDrawable(R.drawable.bg_rect);

        GradientDrawable gradientDrawable_title = (GradientDrawable) shape.findDrawableByLayerId(R.id.rect);
        gradientDrawable_title.setColors(colorsList);
        txt_title.setBackgroundDrawable(shape);

//=================TableNo=======

        LayerDrawable shape1 = (LayerDrawable) getResources().getDrawable(R.drawable.gradient_oval);
        GradientDrawable gradientDrawable_oval = (GradientDrawable) shape1.findDrawableByLayerId(R.id.oval);
        gradientDrawable_oval.setColors(colorsList);
        txtTableNo.setBackgroundDrawable(shape1);
    }


    private void init() {
        // Every extra is read before anything uses it. operation, sign, tbl_no and multi_no have
        // no defaults, so the comparisons and parseInt calls below need them present.
        themePosition = getIntent().getIntExtra("theme_position", 0);
        table_no = getIntent().getStringExtra("tbl_no");
        multiplyNumber = getIntent().getStringExtra("multi_no");
        operation = getIntent().getStringExtra("operation");
        sign = getIntent().getStringExtra("sign");
        isCube = getIntent().getBooleanExtra("isCube", false);

        btn_practice = findViewById(R.id.btn_practice);
        btn_floating = findViewById(R.id.btn_floating);
        recyclerView = findViewById(R.id.recyclerView);
        background = findViewById(R.id.background);

        txt_title = findViewById(R.id.txt_title);
        txtTableNo = findViewById(R.id.table_no);

        // Maps the operation label to a string resource. Labels must match the caller's strings
        // exactly; an unmatched label leaves text_header null.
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

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Log.e("table_no===", table_no + " ==" + multiplyNumber);

        // Both numbers arrive as strings and must parse as decimal integers, otherwise
        // Integer.parseInt throws NumberFormatException before the adapter is set.
        detailsAdapter = new DetailsAdapter(getApplicationContext(), Integer.parseInt(table_no), Integer.parseInt(multiplyNumber), sign);
        recyclerView.setAdapter(detailsAdapter);

        // Runs only after the views are found and themePosition is read, since it uses both.
        setTheme();

        // For cube-style tables the badge shows X with superscript 3 for the cube-root sign, X
        // with superscript 2 for the square sign, and the bare sign otherwise. Other tables show
        // the number followed by the sign, e.g. tbl_no "5" and sign "+" give "5+".
        if (isCube) {
            if (sign.equals(getString(R.string.sign_cube_root))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>3</small></sup>"));
            } else if (sign.equals(getString(R.string.sign_square))) {
                txtTableNo.setText(Html.fromHtml("X<sup><small>2</small></sup>"));
            } else {
                txtTableNo.setText(sign);
            }

        } else {
            txtTableNo.setText(table_no + sign);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
