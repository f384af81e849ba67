/*
 * Checks that the splash, started with the package's launch intent, moves on to the learn-or-solve
 * fork after 300 ms, and that the fork's two buttons start the tables menu and the equation menu.
 */
package com.ZenteTix.QuizMath;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ScreenSupport {

    @Test
    public void launcherIntentEndsInLearnOrSlove() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity splash = start(MainActivity.class, launch);
        idle(300);
        next(splash, LearnOrSlove.class);
    }

    @Test
    public void learnOrSloveButtonsOpenTheirHalves() {
        LearnOrSlove fork = start(LearnOrSlove.class);
        click(fork, R.id.btn_learn);
        next(fork, MenuActivity.class);
        click(fork, R.id.btn_solve);
        next(fork, SolveProblemMenu.class);
    }
}
