/*
 * Tests the timed quiz that a grid's exam button opens. Questions are answered by finding the
 * option whose text equals the activity's current answer, or the first one that differs from it.
 * The tests check scoring and its drop over time, the wrong-answer penalty and its dialog, which
 * pauses the clock, and the end on timeout. They also cover twenty right answers leading to the
 * score screen and that screen's buttons, the factorial options at two levels, and the star
 * thresholds. Before each test the raw sounds are registered and "isFirstTime" is saved as false.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

public class QuizTest extends ScreenSupport {

    /**
     * The four option views, scanned in this order by answer() and by the factorial check.
     */
    private static final int[] OPTIONS = {R.id.txt_option_a, R.id.txt_option_b, R.id.txt_option_c, R.id.txt_option_d};

    @Before
    public void sounds() {
        // Without registered media info, MediaPlayer.create cannot load the right, wrong and
        // gameover sounds that the tests compare.
        registerSounds();
        prefs().edit().putBoolean("isFirstTime", false).apply();
    }

    private static QuizActivity quiz(Activity menu, int button) {
        LevelActivity grid = grid(menu, button);
        click(grid, R.id.btn_select_exam);
        return follow(grid, QuizActivity.class);
    }

    /**
     * Taps the right option (or a wrong one) and lets its animation end.
     */
    private static void answer(QuizActivity quiz, boolean right) {
        // Division answers are compared as the double's text, others as the int part, e.g. 6.0
        // becomes "6"; if no option qualifies nothing is tapped.
        String answer = quiz.isDivision ? String.valueOf(quiz.answer) : String.valueOf((int) quiz.answer);
        for (int option : OPTIONS) {
            if (text(quiz, option).equals(answer) == right) {
                click(quiz, option);
                idle(700);
                return;
            }
        }
    }

    private static String sound(QuizActivity quiz) {
        // The URI of the sound last loaded into the quiz's player, compared with the resource URIs
        // that raw() builds from the same package path.
        return shadowOf(quiz.mediaPlayer).getDataSource().toString();
    }

    private static String raw(int sound) {
        return DataSource.toDataSource("android.resource://com.ZenteTix.QuizMath/" + sound).toString();
    }

    @Test
    public void rightAnswerScoresPlaysVibratesAndAsksTheNextQuestion() {
        prefs().edit().putBoolean("isVibration", true).apply();
        QuizActivity quiz = quiz(menu(), R.id.btn_addition);
        // A fresh question starts with a 20-second clock and offers 500 points.
        assertEquals("20", text(quiz, R.id.txt_time));
        assertEquals("+500", text(quiz, R.id.txt_plus_score));
        answer(quiz, true);
        assertEquals("500", text(quiz, R.id.txt_score));
        assertEquals(raw(R.raw.right), sound(quiz));
        assertEquals(500, shadowOf((Vibrator) quiz.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        // ques_count counts questions asked, so it reads 2 once the first is answered.
        assertEquals(2, quiz.ques_count);

        // After 10.5 seconds the offer has dropped to 350, so the second right answer brings the
        // score from 500 to 850.
        idle(10500);
        assertEquals("+350", text(quiz, R.id.txt_plus_score));
        answer(quiz, true);
        assertEquals("850", text(quiz, R.id.txt_score));
    }

    @Test
    public void wrongAnswerCostsAndWaitsOnTheWrongDialog() {
        QuizActivity quiz = quiz(menu(), R.id.btn_multiplication_table);
        answer(quiz, true);
        // One right answer (500) followed by a wrong one leaves 250, so a miss costs 250.
        answer(quiz, false);
        assertEquals(250, quiz.score);
        assertEquals(raw(R.raw.wrong), sound(quiz));
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.wrong), ((TextView) wrong.findViewById(R.id.txt_prompt_title)).getText().toString());
        // Back does not dismiss the dialog, and 30 seconds pass without the score screen that a
        // timeout would start.
        wrong.onBackPressed();
        assertTrue("only Next goes on", wrong.isShowing());
        idle(30000);
        assertNull("the clock is stopped", shadowOf(quiz).getNextStartedActivity());

        // Next closes the dialog, moves to question 3 and resets the clock to 20.
        wrong.findViewById(R.id.btn_prompt_positive).performClick();
        assertFalse(wrong.isShowing());
        assertEquals(3, quiz.ques_count);
        assertEquals("20", text(quiz, R.id.txt_time));
    }

    @Test
    public void timeRunningOutEndsTheQuiz() {
        QuizActivity quiz = quiz(menu(), R.id.btn_division);
        // 21 seconds outlast the 20-second clock, so the gameover sound plays and the score screen
        // opens with one question asked and none right.
        idle(21000);
        assertEquals(raw(R.raw.gameover), sound(quiz));
        Intent score = next(quiz, ScoreActivity.class);
        assertEquals(1, score.getIntExtra("total_ques", 0));
        assertEquals(0, score.getIntExtra("true_ques", -1));
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void twentyRightAnswersEndTheQuizOnTheScoreScreen() {
        QuizActivity quiz = quiz(secondMenu(), R.id.btn_square_root);
        // Twenty immediate right answers at 500 each give 10000, which earns all three stars.
        for (int i = 0; i < 20; i++) {
            answer(quiz, true);
        }
        ScoreActivity score = follow(quiz, ScoreActivity.class);
        assertEquals("10000", text(score, R.id.txt_score));
        assertEquals(string(R.string.square_root_table), text(score, R.id.txt_type));
        assertEquals(3, earnedStars(score));

        // Retry restarts the quiz, Menu reopens the grid for the same operation, and Share starts
        // a chooser whose wrapped intent carries the score text.
        click(score, R.id.btn_retry);
        next(score, QuizActivity.class);
        click(score, R.id.btn_menu);
        assertEquals("Square root table", next(score, LevelActivity.class).getStringExtra("operation"));
        click(score, R.id.btn_share);
        Intent share = shadowOf(score).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just scored 10000"));
        score.onBackPressed();
        next(score, MenuActivity.class);
    }

    @Test
    public void factorialQuestionsOfferTheTrueFactorialAtEachLevel() {
        // Both levels run in one test; the second quiz is opened through a new menu after "type"
        // changes.
        for (String level : new String[]{"Easy", "Hard"}) {
            prefs().edit().putString("type", level).apply();
            QuizActivity quiz = quiz(secondMenu(), R.id.btn_factorial);
            for (int question = 1; question < 20; question++) {
                // The question shows "n!", so dropping the "!" leaves n.
                int n = Integer.parseInt(text(quiz, R.id.txt_numberX).replace("!", ""));
                double factorial = 1;
                for (int k = 2; k <= n; k++) {
                    factorial *= k;
                }
                // Each option is followed by a space, so the double's text only matches a whole
                // option and not the start of a longer one.
                String options = "";
                for (int option : OPTIONS) {
                    options += text(quiz, option) + " ";
                }
                assertTrue(n + "! in " + options, options.contains(factorial + " "));
                answer(quiz, true);
            }
        }
    }

    private static int earnedStars(ScoreActivity score) {
        LinearLayout stars = score.findViewById(R.id.layout_star);
        int earned = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // A star counts as earned when its LayerDrawable background holds a layer with the
            // star2 id.
            if (((LayerDrawable) stars.getChildAt(i).getBackground()).findDrawableByLayerId(R.id.star2) != null) {
                earned++;
            }
        }
        return earned;
    }

    @Test
    public void starsFollowTheShareOfRightAnswers() {
        // Pairs of right answers out of 100 and expected stars: under 36 gives none, 36–49 one,
        // 50–79 two, and 80 or more three.
        int[][] cases = {{0, 0}, {35, 0}, {36, 1}, {49, 1}, {50, 2}, {79, 2}, {80, 3}};
        for (int[] c : cases) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScoreActivity.class)
                    .putExtra("operation", "Addition Table").putExtra("sign", "+").putExtra("theme_position", 1)
                    .putExtra("true_ques", c[0]).putExtra("total_ques", 100).putExtra("score", -250);
            ScoreActivity score = start(ScoreActivity.class, intent);
            assertEquals(c[0] + "%", c[1], earnedStars(score));
            // A saved score of -250 is displayed as 0.
            assertEquals("0", text(score, R.id.txt_score));
        }
    }
}
