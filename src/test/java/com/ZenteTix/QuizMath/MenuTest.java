/*
 * Checks navigation out of the two menus and the level grid using ScreenSupport helpers: each test
 * clicks a view and then reads the intent the screen started, comparing its target class and
 * extras. Buttons are described as rows of view id, sign string and theme index, so one helper
 * checks a whole menu. The tests also cover the grid's cell and column counts in both modes, the
 * interstitial delay before a table opens, the first-time exam difficulty dialog and the
 * custom-table dialog.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenSupport {

    /**
     * Each button (id, sign string, theme index) opens the level grid of the named table.
     */
    private static void assertOpensTables(Activity menu, int[][] buttons, String... names) {
        // names must hold at least as many entries as buttons, matched by index.
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i][0]);
            Intent intent = next(menu, LevelActivity.class);
            assertEquals(names[i], intent.getStringExtra("operation"));
            assertEquals(string(buttons[i][1]), intent.getStringExtra("sign"));
            // The default of -1 makes a missing theme extra fail instead of matching index 0.
            assertEquals(buttons[i][2], intent.getIntExtra("theme_position", -1));
        }
    }

    @Test
    public void basicMenuOpensEachTableAndItsNeighbours() {
        MenuActivity menu = menu();
        // The theme indices follow Constants' order, so division uses 8 and the other basic signs
        // use 0 to 2.
        int[][] buttons = {{R.id.btn_multiplication_table, R.string.sign_multiplication, 0},
                {R.id.btn_addition, R.string.sign_addition, 1}, {R.id.ban_subtraction, R.string.sign_subtraction, 2},
                {R.id.btn_division, R.string.sign_division, 8}};
        assertOpensTables(menu, buttons, "Multiplication Table", "Addition Table", "Subtraction Table", "Division Table");
        click(menu, R.id.btn_setting);
        next(menu, SettingActivity.class);
        assertOpensStorePage(menu, R.id.btn_share);
        click(menu, R.id.nextpage);
        next(menu, Menu_deuxActivity.class);
        // Back from the first menu goes to LearnOrSlove rather than simply finishing.
        menu.onBackPressed();
        assertReturns(next(menu, LearnOrSlove.class));
    }

    /**
     * Going back reaches the screen below instead of piling a new one on top.
     */
    private static void assertReturns(Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masks the intent's flags down to these two, so any other flags set do not affect the
        // check.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void secondMenuOpensPowerRootAndFactorialTables() {
        Menu_deuxActivity second = secondMenu();
        // The menu's sample lines show 3 squared and 3 cubed.
        assertTrue(text(second, R.id.txt_square).endsWith("= 9"));
        assertTrue(text(second, R.id.txt_cube).endsWith("= 27"));
        int[][] buttons = {{R.id.btn_square_cube, R.string.sign_cube, 6}, {R.id.btn_square, R.string.sign_square, 4},
                {R.id.btn_square_root, R.string.sign_square_root, 5}, {R.id.btn_cube_root, R.string.sign_cube_root, 7},
                {R.id.btn_factorial, R.string.sign_factorial, 3}};
        assertOpensTables(second, buttons, "Square cube Table", "Square table", "Square root table", "Cube root table",
                "Factorial table");
        click(second, R.id.btn_setting);
        next(second, SettingActivity.class);
        assertOpensStorePage(second, R.id.btn_share);
        assertOpensStorePage(second, R.id.btn_rate_us);
        click(second, R.id.backpage);
        assertReturns(next(second, MenuActivity.class));
    }

    @Test
    public void levelTapShowsTheInterstitialThenOpensTheTable() {
        LevelActivity grid = grid(menu(), R.id.btn_addition);
        assertEquals("Addition", text(grid, R.id.txt_header));
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // One hundred cells in four columns for a two-operand table.
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        row(list, 4).performClick();
        // The tap alone starts nothing; idle(0) runs the pending work, after which the table
        // opens.
        assertNull("waits for the ad to close", shadowOf(grid).getNextStartedActivity());
        idle(0);
        Intent details = next(grid, DetailsLevelActivity.class);
        // Cell 4 opens table 5.
        assertEquals(5, details.getIntExtra("tbl_no", 0));
        assertEquals("Addition Table", details.getStringExtra("operation"));
    }

    @Test
    public void singleOperandGridHasTenRangesThatOpenCubeMode() {
        LevelActivity grid = grid(secondMenu(), R.id.btn_square);
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // Ten 20-number blocks cover 1 to 200 in three columns; cell 2 passes 40 and 60 as bounds
        // and 3 as tbl_no.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("41 - 60", rowText(list, 2));

        row(list, 2).performClick();
        Intent details = next(grid, DetailsLevelActivity.class);
        assertTrue(details.getBooleanExtra("isCube", false));
        assertEquals(40, details.getIntExtra("first_number", 0));
        assertEquals(60, details.getIntExtra("second_number", 0));
        assertEquals(3, details.getIntExtra("tbl_no", 0));
    }

    @Test
    public void firstExamChoiceAsksTheDifficultyAndSavesIt() {
        MenuActivity menu = menu();
        LevelActivity grid = grid(menu, R.id.btn_multiplication_table);
        answerDialog(grid, R.id.btn_select_exam, R.id.rd_medium);
        assertEquals("Multiplication Table", next(grid, QuizActivity.class).getStringExtra("operation"));
        // The difficulty and the first-time flag are kept in the myPrefs file, so later grids skip
        // the dialog.
        SharedPreferences prefs = grid.getSharedPreferences("myPrefs", 0);
        assertEquals("Medium", prefs.getString("type", null));
        assertFalse(prefs.getBoolean("isFirstTime", true));

        LevelActivity later = grid(menu, R.id.btn_multiplication_table);
        // Clears the dialog seen earlier so the null check below only sees dialogs from this tap.
        ShadowAlertDialog.reset();
        click(later, R.id.btn_select_exam);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        next(later, QuizActivity.class);
    }

    @Test
    public void multipleDialogOpensTheTypedTableOrAsksForNumbers() {
        LevelActivity grid = grid(menu(), R.id.ban_subtraction);
        // An empty second number shows a toast and starts nothing.
        multiple(grid, "7", "");
        assertEquals(string(R.string.enter_number_of_table), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());

        multiple(grid, "7", "12");
        Intent multiple = next(grid, MultipleActivity.class);
        // Both numbers travel as strings, unlike tbl_no from a level tap, which is an int.
        assertEquals("7", multiple.getStringExtra("tbl_no"));
        assertEquals("12", multiple.getStringExtra("multi_no"));

        click(grid, R.id.btn_level_type);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup's listener directly with the setting item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.setting));
        next(grid, SettingActivity.class);
        grid.onBackPressed();
        assertReturns(next(grid, MenuActivity.class));
    }
}
