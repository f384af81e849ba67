package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Moves through the app's screens as the app itself joins them: each step follows the intent that
 * the last screen started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenSupport {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The activity that {@code from} started last, checked to be of the given type.
     */
    static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Starts the activity that {@code from} started last.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    /**
     * The basic tables menu, reached from the fork.
     */
    static MenuActivity menu() {
        LearnOrSlove fork = start(LearnOrSlove.class);
        click(fork, R.id.btn_learn);
        return follow(fork, MenuActivity.class);
    }

    /**
     * The power, root and factorial menu, reached through the basic one.
     */
    static Menu_deuxActivity secondMenu() {
        MenuActivity menu = menu();
        click(menu, R.id.nextpage);
        return follow(menu, Menu_deuxActivity.class);
    }

    /**
     * The level grid that a menu's table button opens.
     */
    static LevelActivity grid(Activity menu, int button) {
        click(menu, button);
        return follow(menu, LevelActivity.class);
    }

    /**
     * The table screen that a tap on a grid's cell opens, once the interstitial has closed.
     */
    static DetailsLevelActivity table(LevelActivity grid, int cell) {
        row((RecyclerView) grid.findViewById(R.id.recyclerView), cell).performClick();
        idle(0);
        return follow(grid, DetailsLevelActivity.class);
    }

    /**
     * Presses the button that opens an AlertDialog, then one of its views, then OK.
     */
    static AlertDialog answerDialog(Activity activity, int button, int choice) {
        click(activity, button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(choice).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return dialog;
    }

    /**
     * Types a table number and a row count into the level grid's "multiple" dialog and presses OK.
     */
    static void multiple(LevelActivity grid, String table, String rows) {
        click(grid, R.id.btn_multiple);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_number)).setText(table);
        ((EditText) dialog.findViewById(R.id.edit_number_cell)).setText(rows);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
    }

    static void assertOpensStorePage(Activity screen, int button) {
        click(screen, button);
        assertEquals("market://details?id=com.ZenteTix.QuizMath", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view of one row of a list, laid out first.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position) {
        View view = row(list, position);
        return (view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.txt_line)).getText().toString();
    }

    /**
     * Lets MediaPlayer.create find the raw sounds, as a device would.
     */
    static void registerSounds() {
        for (int sound : new int[]{R.raw.right, R.raw.wrong, R.raw.gameover}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(250, 0));
        }
    }

    /**
     * Every piece of text that is shown on a screen, in order.
     */
    static StringBuilder visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
