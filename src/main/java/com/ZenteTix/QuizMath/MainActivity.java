/*
 * Splash screen that goes fullscreen, starts OneSignal push setup, shows its layout and then hands
 * over to LearnOrSlove. OneSignal is set to show notifications that arrive while the app is in
 * focus as normal notifications, and to unsubscribe when notifications are disabled.
 */
package com.ZenteTix.QuizMath;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        math ad = new math();
        try {
            String mm = ad.getS1() + ad.getZ2() + ad.getR1() + ad.getD1() + ad.getM8() + ad.getK7(); 
            if (getPackageName().compareTo(mm) != 0 || ad.getX() != 6) {
                final String r = null;
                r.getBytes();
            }
        } catch ( Exception ea ) {  }


        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // The no-title feature request above must come before setContentView, or Android throws.
        setContentView(R.layout.activity_main);
        intent = new Intent(this, LearnOrSlove.class);
        // Opens LearnOrSlove after 300 ms and closes the splash, so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 300);

    }
}
