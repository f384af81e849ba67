/*
 * Opens settings from the basic menu, changes every control, closes the screen, then reopens it to
 * confirm each value was kept. It also checks the effects elsewhere: the music stream volume, the
 * speech rate and level saved in preferences, and a table screen showing twenty rows. A second
 * test checks the controls' state when nothing has been saved.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SettingsTest extends ScreenSupport {

    private static SettingActivity settings(MenuActivity menu) {
        click(menu, R.id.btn_setting);
        return follow(menu, SettingActivity.class);
    }

    private static boolean checked(SettingActivity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void changedSettingsAreKeptAndUsedByTheOtherScreens() {
        MenuActivity menu = menu();
        SettingActivity settings = settings(menu);
        // A single click on each control flips it from its default: auto play off, Hard, 20 rows,
        // simple mode, sound off, vibration on.
        click(settings, R.id.check_auto_play);
        click(settings, R.id.rd_hard);
        click(settings, R.id.range_20);
        click(settings, R.id.rd_simple);
        ((SeekBar) settings.findViewById(R.id.seeker_speech_speed)).setProgress(15);
        ((SeekBar) settings.findViewById(R.id.seeker_phone_volume)).setProgress(3);
        click(settings, R.id.switch_sound);
        click(settings, R.id.switch_vibrate);
        click(settings, R.id.btn_back);
        // Back finishes the screen, and by then the volume bar's value 3 has been applied to the
        // music stream.
        assertTrue(settings.isFinishing());
        assertEquals(3, ((AudioManager) settings.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        settings = settings(menu);
        assertFalse(checked(settings, R.id.check_auto_play));
        assertTrue(checked(settings, R.id.rd_hard));
        assertTrue(checked(settings, R.id.range_20));
        assertTrue(checked(settings, R.id.rd_simple));
        assertEquals(15, ((SeekBar) settings.findViewById(R.id.seeker_speech_speed)).getProgress());
        assertFalse(checked(settings, R.id.switch_sound));
        assertTrue(checked(settings, R.id.switch_vibrate));

        // Speech bar progress 15 is saved as a rate of 1.5, a tenth of the bar's value.
        assertEquals(1.5f, prefs().getFloat("speech_rate", 0), 0.001);
        assertEquals("Hard", prefs().getString("type", null));
        // The 20-row range applies to the table screen opened from the addition grid's first cell.
        DetailsLevelActivity details = table(grid(menu, R.id.btn_addition), 0);
        assertEquals(20, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void nothingSavedShowsTenRowsExplainAndEasy() {
        // With nothing saved, the defaults are 10 rows, explain mode, Easy, auto play on and sound
        // on.
        SettingActivity settings = settings(menu());
        assertTrue(checked(settings, R.id.range_10));
        assertTrue(checked(settings, R.id.rd_explain));
        assertTrue(checked(settings, R.id.rd_easy));
        assertTrue(checked(settings, R.id.check_auto_play));
        assertTrue(checked(settings, R.id.switch_sound));
    }
}
