/*
 * Settings screen that loads stored preferences from the private "myPrefs" file into fields, shows
 * them on the widgets, and writes each later widget change straight back. init reads every value,
 * applies defaults and sets each widget's state while no listeners are attached, so restoring the
 * screen writes nothing. setClick then attaches listeners that update the cached field and call
 * apply on the one shared editor. Besides storing it, the volume bar also changes the device's
 * music stream volume at once.
 */
package com.ZenteTix.QuizMath;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.ZenteTix.QuizMath.utils.Constants;

public class SettingActivity extends AppCompatActivity {

    ImageView btn_back;
    CheckBox check_auto_play;
    RadioGroup rg_main, rg_range, tbl_type;
    RadioButton rd_simple, rd_explain, rd_read_yourSelf, range_10, range_20, rd_easy, rd_medium, rd_difficult;
    SeekBar seek_speech_speed, seek_phone_volume;
    Switch soundSwitch, vibrateSwitch;

    SharedPreferences pref;
    /**
     * One editor serves every listener; each change is applied (written asynchronously) as soon as
     * it happens rather than batched until the screen closes.
     */
    SharedPreferences.Editor editor;
    /**
     * Cached copies of stored values, refreshed by the listeners just before each write.
     */
    boolean isSound, isVibrate, isAutoPlay;

    int multiplyNumber, phoneVolume;
    String format, level_type, level_type_lan;
    float speechRate;
    ScrollView scrollView;
    RelativeLayout app_bar;
    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // init must run before setClick: the setChecked and setProgress calls that restore state
        // happen while no listener exists, so they neither fire a write nor touch the system
        // volume.
        init();
        setClick();
    }

    private void setClick() {

        check_auto_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored under "auto_play", which init reads with a default of true.
                isAutoPlay = b;
                setSharedPreference(isAutoPlay);
            }
        });

        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The level is read from which button is checked rather than from the id i; any
                // state where neither easy nor medium is checked, including a cleared group,
                // stores "Hard".
                String type = "";

                if (rd_easy.isChecked()) {
                    type = "Easy";
                } else if (rd_medium.isChecked()) {
                    type = "Medium";
                } else {
                    type = "Hard";
                }
                setTypeSharedPreference(type);
            }
        });

        rg_range.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Matches on the button's visible text against the string resources; if the text
                // matches neither, multiplyNumber keeps its earlier value and that value is
                // written again.
                RadioButton checkedRadioButton = radioGroup.findViewById(i);
                if (checkedRadioButton.getText().toString().equals(getString(R.string.range_10))) {
                    multiplyNumber = 10;
                } else if (checkedRadioButton.getText().toString().equals(getString(R.string.range_20))) {
                    multiplyNumber = 20;
                }
                editor.putInt("multi_no", multiplyNumber);
                editor.apply();
            }
        });


        tbl_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The stored value is the resource text itself, so init can match it by comparing
                // against the same resources; an id outside the three leaves the previous format,
                // possibly null, to be written.
                if (i == R.id.rd_simple) {
                    format = getString(R.string.simple_format);
                } else if (i == R.id.rd_explain) {
                    format = getString(R.string.explain_format);
                } else if (i == R.id.rd_read_yourSelf) {
                    format = getString(R.string.yourself);
                }
                editor.putString("format", format);
                editor.apply();
            }
        });

        seek_speech_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The field gets integer division, so progress 15 leaves speechRate at 1.0, while
                // the stored value divides by 10.0 and saves 1.5; init multiplies the stored value
                // back by 10 to restore progress 15.
                speechRate = i / 10;

                editor.putFloat("speech_rate", (float) (i / 10.0));
                editor.apply();
                Log.e("speechRate", ((float) (i / 10.0)) + "  " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });

        seek_phone_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as a music-stream volume index, which stays in range
                // because init sets the bar's max to the stream maximum; flag 0 changes the volume
                // without showing the system volume panel.
                phoneVolume = i;
                editor.putInt("phone_volume", phoneVolume);
                editor.apply();

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, phoneVolume, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isSound = b;
                // Key "isSound", read by init with a default of true.
                editor.putBoolean("isSound", isSound);
                editor.apply();
            }
        });

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isVibrate = b;
                // Key "isVibration", read by init with a default of false.
                editor.putBoolean("isVibration", isVibrate);
                editor.apply();
            }
        });

    }

    private void init() {
        pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor = pref.edit();

        isAutoPlay = pref.getBoolean("auto_play", true);
        // 0 means no range was ever saved; it is turned into 10 further down.
        multiplyNumber = pref.getInt("multi_no", 0);
        format = pref.getString("format", null);
        speechRate = pref.getFloat("speech_rate", 0);
        level_type = pref.getString("type", null);
        isSound = pref.getBoolean("isSound", true);
        isVibrate = pref.getBoolean("isVibration", false);

        btn_back = findViewById(R.id.btn_back);
        check_auto_play = findViewById(R.id.check_auto_play);

        rg_range = findViewById(R.id.rg_range);
        tbl_type = findViewById(R.id.tbl_type);

        range_10 = findViewById(R.id.range_10);
        range_20 = findViewById(R.id.range_20);
        rd_explain = findViewById(R.id.rd_explain);
        rd_simple = findViewById(R.id.rd_simple);
        rd_read_yourSelf = findViewById(R.id.rd_read_yourSelf);

        seek_phone_volume = findViewById(R.id.seeker_phone_volume);
        seek_speech_speed = findViewById(R.id.seeker_speech_speed);

        scrollView = findViewById(R.id.scrollView);
        soundSwitch = findViewById(R.id.switch_sound);
        vibrateSwitch = findViewById(R.id.switch_vibrate);

        rg_main = findViewById(R.id.rg_main);
        rd_easy = findViewById(R.id.rd_easy);
        rd_medium = findViewById(R.id.rd_medium);
        rd_difficult = findViewById(R.id.rd_hard);

        app_bar = findViewById(R.id.app_bar);

        // Always uses entry 1 of the theme colour arrays for the bar, not a passed theme position.
        int colorStart = Constants.getStartColor()[1];
        int colorend = Constants.getEndColor()[1];

        app_bar.setBackgroundDrawable(Constants.getDrawable(getApplicationContext(), colorStart, colorend));

        // A null or empty saved level falls back to "Easy"; a saved value other than the three
        // names leaves no level button checked.
        if (TextUtils.isEmpty(level_type))
            level_type = "Easy";

        if (level_type.equals("Easy")) {
            rd_easy.setChecked(true);
        } else if (level_type.equals("Medium")) {
            rd_medium.setChecked(true);
        } else if (level_type.equals("Hard")) {
            rd_difficult.setChecked(true);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A stored 0 or 10 selects range 10 and sets the field to 10 without saving it; any other
        // value, such as 20, selects range 20.
        if (multiplyNumber == 10 || multiplyNumber == 0) {
            range_10.setChecked(true);
            multiplyNumber = 10;
        } else {
            range_20.setChecked(true);
        }

        // With no saved format the explain option is shown, but nothing is written until the user
        // picks one; a saved text matching none of the three leaves no option checked.
        if (TextUtils.isEmpty(format)) {
            rd_explain.setChecked(true);
        } else {
            if (format.equals(getString(R.string.simple_format))) {
                rd_simple.setChecked(true);
            } else if (format.equals(getString(R.string.explain_format))) {
                rd_explain.setChecked(true);
            } else if (format.equals(getString(R.string.yourself))) {
                rd_read_yourSelf.setChecked(true);
            }
        }

        AudioManager systemAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume_level = systemAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int max = systemAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        Log.e("volume_level==", max + "   " + volume_level);

        // The bar's max is the music stream's maximum index, so positions map one-to-one onto
        // volume steps.
        seek_phone_volume.setMax(max);

        check_auto_play.setChecked(isAutoPlay);
        // A stored 1.5 becomes progress 15; with nothing stored the default 0 gives progress 0.
        seek_speech_speed.setProgress((int) (speechRate * 10));
        // Starts from the device's current music volume, not from the "phone_volume" value the
        // listener saves.
        seek_phone_volume.setProgress(volume_level);

        // Kept in a field for the volume listener; it is assigned here, before setClick attaches
        // that listener.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        soundSwitch.setChecked(isSound);

        vibrateSwitch.setChecked(isVibrate);
    }


    /**
     * Writes the "type" key that init reads back to choose the checked level.
     */
    public void setTypeSharedPreference(String type) {
        editor.putString("type", type);
        editor.apply();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Writes the "auto_play" key that init reads back into the checkbox.
     */
    public void setSharedPreference(Boolean auto_play) {
        editor.putBoolean("auto_play", auto_play);
        editor.apply();

    }
}
