/*
 * Drives the table screen through ScreenSupport's navigation helpers and checks its rows, the
 * practice and exam buttons, speech playback, the rate prompt on back and the custom-table screen.
 * Speech runs on Robolectric's TextToSpeech shadow: each test opens a table, then engineReady
 * marks the newest engine ready so the play button works, and idle advances the clock so that
 * timed rows get spoken. Preferences written before a table opens change what that table shows or
 * says.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

public class DetailsTest extends ScreenSupport {

    private static int rows(DetailsLevelActivity details) {
        return ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Plays the speech engine's part: it is ready and speaks the device's language.
     */
    private static TextToSpeech engineReady(DetailsLevelActivity details) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Takes the most recently created engine, so it must be called right after the table it
        // belongs to is opened.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void tableScreenShowsTheRowsAndLeadsToPracticeAndExam() {
        // Grid position 4 opens table 5; with no row count saved, ten rows show.
        DetailsLevelActivity details = table(grid(menu(), R.id.btn_multiplication_table), 4);
        assertEquals("Multiplication", text(details, R.id.txt_title));
        assertEquals("5×", text(details, R.id.table_no));
        assertEquals(10, rows(details));
        // Row index 2 is i = 3, so 5 × 3.
        assertEquals("5 × 3 = 15", rowText((RecyclerView) details.findViewById(R.id.recyclerView), 2));

        click(details, R.id.btn_practice);
        Intent practice = next(details, TestActivity.class);
        assertEquals(5, practice.getIntExtra("tbl_no", 0));
        assertEquals("×", practice.getStringExtra("sign"));
        click(details, R.id.btn_select_exam);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void examOrClosingTheScreenStopsPlayback() {
        DetailsLevelActivity details = table(grid(menu(), R.id.btn_addition), 0);
        TextToSpeech tts = engineReady(details);
        click(details, R.id.btn_floating);
        click(details, R.id.btn_select_exam);
        // Nine seconds is enough for two more rows at the 4.5 s pace, so a single spoken line
        // shows that the exam tap stopped playback.
        idle(9000);
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
        assertTrue(shadowOf(tts).isStopped());

        // A second screen built directly from the same intent lets the test drive its lifecycle
        // through to destroy.
        ActivityController<DetailsLevelActivity> controller = Robolectric.buildActivity(DetailsLevelActivity.class,
                details.getIntent()).setup();
        tts = engineReady(controller.get());
        click(controller.get(), R.id.btn_floating);
        controller.pause().stop().destroy();
        idle(9000);
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
        // The engine is shut down, not just stopped, once the screen is destroyed.
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void playReadsTheRowsAloudInTheSavedFormat() {
        DetailsLevelActivity details = table(grid(menu(), R.id.btn_division), 6);
        TextToSpeech tts = engineReady(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_floating).getVisibility());

        click(details, R.id.btn_floating);
        assertEquals("7 divided by 1 equals 7", shadowOf(tts).getLastSpokenText());
        // Rows follow one another every 4.5 s: after that wait row 2 is spoken, with 7 / 2 read as
        // 3.5.
        idle(4500);
        assertEquals("7 divided by 2 equals 3.5", shadowOf(tts).getLastSpokenText());
        click(details, R.id.btn_floating);
        idle(9000);
        // A second tap pauses: nine more seconds pass with nothing new spoken.
        assertEquals("paused", "7 divided by 2 equals 3.5", shadowOf(tts).getLastSpokenText());

        // On the second menu the grid runs in 20-number blocks, so position 9 starts at 181, whose
        // factorial is read as Infinity.
        details = table(grid(secondMenu(), R.id.btn_factorial), 9);
        tts = engineReady(details);
        click(details, R.id.btn_floating);
        assertEquals("181 factorial equals Infinity", shadowOf(tts).getLastSpokenText());

        // With the simple format saved, the same kind of row is read in that format's words
        // instead of "plus" and "equals".
        prefs().edit().putString("format", string(R.string.simple_format)).apply();
        details = table(grid(menu(), R.id.btn_addition), 4);
        tts = engineReady(details);
        click(details, R.id.btn_floating);
        assertEquals("5 1 Za 6.0", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void playButtonHidesWithoutTheLanguage() {
        DetailsLevelActivity details = table(grid(menu(), R.id.btn_addition), 0);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Only onInit fires here, with no language registered as available, so the play button
        // stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.btn_floating).getVisibility());
    }

    @Test
    public void lastRowStopsOrWithAutoPlayStartsAgain() {
        prefs().edit().putBoolean("auto_play", false).apply();
        DetailsLevelActivity details = table(grid(menu(), R.id.btn_addition), 0);
        TextToSpeech tts = engineReady(details);
        click(details, R.id.btn_floating);
        // A minute covers all ten rows at 4.5 s each; with auto play off, nothing follows the
        // tenth.
        idle(60000);
        assertEquals(10, shadowOf(tts).getSpokenTextList().size());
        click(details, R.id.btn_floating);
        // Tapping play again starts over at row 1.
        assertEquals(11, shadowOf(tts).getSpokenTextList().size());
        assertEquals("1 plus 1 equals 2", shadowOf(tts).getLastSpokenText());

        prefs().edit().putBoolean("auto_play", true).apply();
        details = table(grid(menu(), R.id.btn_addition), 0);
        tts = engineReady(details);
        click(details, R.id.btn_floating);
        // With auto play on, after ten rows' worth of time the reading has wrapped back to row 1.
        idle(10 * 4500);
        assertEquals("1 plus 1 equals 2", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void backStopsSpeechAndOffersRatingOnlyAtLaunchCountFour() {
        MenuActivity menu = menu();
        LevelActivity grid = grid(menu, R.id.btn_addition);
        DetailsLevelActivity details = table(grid, 0);
        TextToSpeech tts = engineReady(details);
        click(details, R.id.btn_floating);
        details.onBackPressed();
        assertTrue(shadowOf(tts).isShutdown());
        assertTrue(details.isFinishing());

        // Each table opening counts one launch, so the fourth opening brings the count to 4, and
        // back then shows the rate dialog instead of finishing.
        table(grid, 1);
        table(grid, 2);
        details = table(grid, 3);
        assertEquals(4, AppRate.getInstance(details).getLaunchCount());
        details.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(details.isFinishing());
        exit.findViewById(R.id.nothnks).performClick();
        assertTrue(details.isFinishing());
        // Declining finishes the screen and takes one launch off the count.
        assertEquals(3, AppRate.getInstance(details).getLaunchCount());
    }

    @Test
    public void rowCountComesFromSettingsAndCubeModeShowsTwentyFromItsStart() {
        prefs().edit().putInt("multi_no", 20).apply();
        // The saved row count replaces ten for the normal tables.
        assertEquals(20, rows(table(grid(menu(), R.id.btn_addition), 0)));

        DetailsLevelActivity cube = table(grid(secondMenu(), R.id.btn_square), 1);
        assertEquals(20, rows(cube));
        assertEquals("X2", text(cube, R.id.table_no));
        // Grid position 1 covers 21 to 40 and shows 20 rows; superscripts lose their tags in the
        // text, so 21 squared reads "212 = 441".
        assertEquals("212 = 441", rowText((RecyclerView) cube.findViewById(R.id.recyclerView), 0));
    }

    @Test
    public void customTableShowsTheTypedTableWithoutPracticeOrPlay() {
        LevelActivity grid = grid(menu(), R.id.ban_subtraction);
        multiple(grid, "7", "12");
        MultipleActivity multiple = follow(grid, MultipleActivity.class);
        RecyclerView list = multiple.findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());
        // Subtraction with the typed numbers: row 12 of table 7 is 7 - 12.
        assertEquals("7 - 12 = -5", rowText(list, 11));
        assertEquals("7-", text(multiple, R.id.table_no));
        assertEquals(View.GONE, multiple.findViewById(R.id.btn_practice).getVisibility());
        assertEquals(View.GONE, multiple.findViewById(R.id.btn_floating).getVisibility());
        assertNull(shadowOf(multiple).getNextStartedActivity());
    }
}
