/*
 * Tests the practice screen, which a menu's table button, a grid cell and the table screen's
 * practice button open in turn. Each answer is typed into the newest list row before Go is
 * pressed. A right answer fills in that row's result and appends the next question. A wrong or
 * empty answer only shows a toast. After the tenth right answer Go offers the exam instead. Other
 * tests cover the five-hint limit, factorial answers given in exponent form or in full, and cube
 * mode's badge.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PracticeTest extends ScreenSupport {

    /**
     * Each hop goes through follow, so it asserts that the previous screen really started the
     * expected activity class before building it from that same intent.
     */
    private static TestActivity practice(Activity menu, int button, int cell) {
        DetailsLevelActivity details = table(grid(menu, button), cell);
        click(details, R.id.btn_practice);
        return follow(details, TestActivity.class);
    }

    private static RecyclerView list(TestActivity practice) {
        return practice.findViewById(R.id.recyclerView);
    }

    /**
     * Types into the answer field of the newest row and presses Go.
     */
    private static void answer(TestActivity practice, String typed) {
        RecyclerView list = list(practice);
        ((EditText) row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.edit_answer)).setText(typed);
        click(practice, R.id.btn_go);
    }

    /**
     * The current row's answer as the learner types it.
     */
    private static String expected(TestActivity practice) {
        String answer = String.valueOf(practice.answer);
        // Strips a trailing ".0" so a whole value reads as typed, e.g. 6.0 gives "6.0" and then
        // "6", while 2.5 stays "2.5".
        return answer.endsWith(".0") ? answer.substring(0, answer.length() - 2) : answer;
    }

    @Test
    public void rightAnswersAddRowsUntilGoLeadsToTheExam() {
        // Cell 4 of the addition grid is the 5 table, so the first row asks "5 + 1 = " with its
        // result still blank.
        TestActivity practice = practice(menu(), R.id.btn_addition, 4);
        assertEquals("5 + 1 = ", rowText(list(practice), 0));
        answer(practice, "6");
        assertEquals(2, list(practice).getAdapter().getItemCount());
        assertEquals("5 + 1 = 6", rowText(list(practice), 0));

        // A wrong answer and an empty one each leave a toast, and the row count stays at 2.
        answer(practice, "9");
        assertEquals(string(R.string.wrong), ShadowToast.getTextOfLatestToast());
        answer(practice, "");
        assertEquals(string(R.string.Please_enter_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(practice).getAdapter().getItemCount());

        // Rows 2 to 10 are answered with 5 + row, i.e. 7 through 15, which finishes the tenth
        // question.
        for (int row = 2; row <= 10; row++) {
            answer(practice, String.valueOf(5 + row));
        }
        assertEquals(string(R.string.select_exam), text(practice, R.id.btn_go));
        assertEquals("5 + 10 = 15", rowText(list(practice), 9));
        // Picks Hard in the level dialog; the quiz intent carries the table name and the choice is
        // saved under "type".
        answerDialog(practice, R.id.btn_go, R.id.rd_hard);
        assertEquals("Addition Table", next(practice, QuizActivity.class).getStringExtra("operation"));
        assertEquals("Hard", prefs().getString("type", null));
    }

    @Test
    public void wholeAnswersNeedNoDecimalsAndDivisionKeepsThem() {
        TestActivity practice = practice(menu(), R.id.btn_division, 4);
        answer(practice, "5");
        // For the 5 table's division, 5 and 2.5 are taken, and 1.66 is refused where 1.67 is
        // taken, so a repeating quotient such as 5 ÷ 3 is expected rounded to two places rather
        // than cut.
        answer(practice, "2.5");
        assertEquals(3, list(practice).getAdapter().getItemCount());
        answer(practice, "1.66");
        assertEquals(string(R.string.wrong), ShadowToast.getTextOfLatestToast());
        answer(practice, "1.67");
        assertEquals(4, list(practice).getAdapter().getItemCount());
    }

    @Test
    public void hintShowsTheAnswerAfterItsAdFiveTimes() {
        TestActivity practice = practice(menu(), R.id.btn_addition, 4);
        // Each of five hints shows 6, the answer to 5 + 1, and closes on OK; the sixth press only
        // toasts that no hints remain.
        for (int hint = 1; hint <= 5; hint++) {
            click(practice, R.id.btn_hint);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("6", ((TextView) dialog.findViewById(R.id.textanswer)).getText().toString());
            dialog.findViewById(R.id.btn_ok).performClick();
            assertTrue(!dialog.isShowing());
        }
        click(practice, R.id.btn_hint);
        assertEquals(string(R.string.nomore_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void factorialAnswerIsPastedFromTheInfoDialogOrTypedInFull() {
        // Cell 1 of the factorial grid starts at 21!, and only this mode shows the info button.
        TestActivity practice = practice(secondMenu(), R.id.btn_factorial, 1);
        assertEquals("21! = ", rowText(list(practice), 0));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.btn_i).getVisibility());
        click(practice, R.id.btn_i);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 21! printed as a Java double in exponent form; the copy button places that same text on
        // the clipboard.
        assertEquals("5.109094217170944E19", ((TextView) dialog.findViewById(R.id.txtAnswer)).getText().toString());
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) practice.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5.109094217170944E19", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        EditText field = row(list(practice), 0).findViewById(R.id.edit_answer);
        // A paste through the field's context menu fills it from the clipboard, and Go accepts the
        // exponent form.
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("5.109094217170944E19", field.getText().toString());
        click(practice, R.id.btn_go);
        assertEquals("22! = ", rowText(list(practice), 1));
        // 22! typed out in all 22 digits is accepted too, and the next row asks 23!.
        answer(practice, "1124000727777607680000");
        assertEquals("23! = ", rowText(list(practice), 2));
    }

    @Test
    public void cubeModeShowsItsPowerBadgeAndAlwaysTenRows() {
        // A saved row count of 20 is ignored in cube mode, which still stops at ten rows.
        prefs().edit().putInt("multi_no", 20).apply();
        TestActivity practice = practice(secondMenu(), R.id.btn_cube_root, 0);
        assertEquals("X3", text(practice, R.id.table_no));
        for (int row = 1; row <= 10; row++) {
            // expected() reads the activity's current answer, so each of the ten rows is answered
            // right.
            answer(practice, expected(practice));
        }
        assertEquals(10, list(practice).getAdapter().getItemCount());
        assertEquals(string(R.string.select_exam), text(practice, R.id.btn_go));
    }
}
