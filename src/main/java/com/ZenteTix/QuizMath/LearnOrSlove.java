/*
 * Shows a two-button screen and starts the matching activity on each tap: one button opens
 * MenuActivity and the other opens SolveProblemMenu.
 */
package com.ZenteTix.QuizMath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The fork between the two halves of the app: learning the tables or solving an equation.
 */
public class LearnOrSlove extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_or_slove);

        // Neither listener calls finish, so this screen stays on the back stack beneath whichever
        // screen it opens, and going back returns here.
        findViewById(R.id.btn_learn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LearnOrSlove.this, MenuActivity.class));
            }
        });
        findViewById(R.id.btn_solve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LearnOrSlove.this, SolveProblemMenu.class));
            }
        });
    }
}
