/*
 * Tests the equation solver, reached from the start fork's solve button. The menu starts one
 * solver screen per equation kind, passing the kind and a theme index as extras. solve() reopens
 * the menu for each case, types the coefficients, presses solve and joins the echoed equation and
 * the result line with " | ". The cases cover linear forms, quadratics with two, one or complex
 * roots, degenerate quadratics, and zero, blank or sign-only inputs, which raise warning toasts.
 */
package com.ZenteTix.QuizMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SolveTest extends ScreenSupport {

    private static SolveProblemMenu equations() {
        LearnOrSlove fork = start(LearnOrSlove.class);
        click(fork, R.id.btn_solve);
        return follow(fork, SolveProblemMenu.class);
    }

    /**
     * Opens the equation kind's screen, types the coefficients and presses solve; returns the
     * result line.
     */
    private static String solve(int button, String... coefficients) {
        SolveProblemMenu equations = equations();
        click(equations, button);
        SolveProblem screen = follow(equations, SolveProblem.class);
        // Coefficients fill a, b and c in that order, so two values leave c untouched.
        int[] fields = {R.id.valeura, R.id.valeurb, R.id.valeurc};
        for (int i = 0; i < coefficients.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(coefficients[i]);
        }
        // The c row is visible only for the kinds that take three coefficients.
        assertEquals(coefficients.length == 3 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.linear_c).getVisibility());
        // Clearing earlier toasts means a later check sees only what this solve press showed.
        ShadowToast.reset();
        click(screen, R.id.resudre_equa);
        return text(screen, R.id.seeequation) + " | " + text(screen, R.id.affichierresultat);
    }

    @Test
    public void menuOpensEachEquationKindAndItsNeighbours() {
        SolveProblemMenu equations = equations();
        int[] buttons = {R.id.axegalb, R.id.aplusxegalb, R.id.axplusbrgalc, R.id.equationdegreedeux};
        String[] kinds = {"axegalb", "aplusxegalb", "axplusbegalc", "equationdegreedeux"};
        // Theme indexes the menu passes: 0, 1 and 2 for the linear kinds, and 8 for the quadratic.
        int[] themes = {0, 1, 2, 8};
        for (int i = 0; i < buttons.length; i++) {
            click(equations, buttons[i]);
            Intent intent = next(equations, SolveProblem.class);
            assertEquals(kinds[i], intent.getStringExtra("operationfaire"));
            assertEquals(themes[i], intent.getIntExtra("theme_position", -1));
        }
        assertOpensStorePage(equations, R.id.btn_share);
        click(equations, R.id.btn_setting);
        next(equations, SettingActivity.class);
    }

    @Test
    public void eachKindShowsTheEquationAndX() {
        // 2x = 7 gives 3.5, while whole results such as 10 − 3 = 7 and (10 − 4) / 2 = 3 print
        // without decimals, and none of these shows a toast.
        assertEquals("Your equation: 2x = 7 | x = 3.5", solve(R.id.axegalb, "2", "7"));
        assertEquals("Your equation: 3 + x = 10 | x = 7", solve(R.id.aplusxegalb, "3", "10"));
        assertEquals("Your equation: 2x + 4 = 10 | x = 3", solve(R.id.axplusbrgalc, "2", "4", "10"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quadraticGivesTwoOneOrComplexRoots() {
        // The discriminant picks the case: 9 − 8 = 1 gives roots 1 and 2, 4 − 4 = 0 gives −1, and
        // 4 − 20 = −16 gives −1 ± 2i.
        assertEquals("Your equation: 1x² +-3x +2 = 0 | Two solutions: x = 1 and  y = 2",
                solve(R.id.equationdegreedeux, "1", "-3", "2"));
        assertEquals("Your equation: 1x² +2x +1 = 0 | One solution: x = -1",
                solve(R.id.equationdegreedeux, "1", "2", "1"));
        assertEquals("Your equation: 1x² +2x +5 = 0 | Two solutions: x = -1 + 2i   and  y = -1 - 2i",
                solve(R.id.equationdegreedeux, "1", "2", "5"));
        // With a = 0 the equation is solved as 2x − 6 = 0, giving 3.0; all three zero means every
        // number solves it.
        assertEquals("Your equation: 0x² +2x +-6 = 0 | x = 3.0", solve(R.id.equationdegreedeux, "0", "2", "-6"));
        assertEquals("Your equation: 0x² +0x +0 = 0 | " + string(R.string.all_number_solution),
                solve(R.id.equationdegreedeux, "0", "0", "0"));
        // Blank a and b are echoed as a bare x² and x, and the result shows the no-solution text.
        assertEquals("Your equation: x² +x +5 = 0 | " + string(R.string.no_solution),
                solve(R.id.equationdegreedeux, "", "", "5"));
    }

    @Test
    public void zeroOrBlankAWarns() {
        // A zero a warns in the first two kinds, while ax + b = c with a = 0 toasts no solution
        // instead.
        solve(R.id.axegalb, "0", "5");
        assertEquals(string(R.string.different_0), ShadowToast.getTextOfLatestToast());
        solve(R.id.aplusxegalb, "0", "5");
        assertEquals(string(R.string.different_0), ShadowToast.getTextOfLatestToast());
        solve(R.id.axplusbrgalc, "0", "1", "2");
        assertEquals(string(R.string.no_solution), ShadowToast.getTextOfLatestToast());
        // A blank a is echoed as x with result 0, and a lone "-" as −x, each with its warning
        // toast.
        assertEquals("Your equation: x + 5 = 2 | x = 0", solve(R.id.axplusbrgalc, "", "5", "2"));
        assertEquals(string(R.string.no_solution), ShadowToast.getTextOfLatestToast());
        assertEquals("Your equation: -x = 5 | x = 0", solve(R.id.axegalb, "-", "5"));
        assertEquals(string(R.string.different_0), ShadowToast.getTextOfLatestToast());
        // "." as c is read as zero here, so (0 − 4) / 2 gives −2.
        assertEquals("Your equation: 2x + 4 = . | x = -2", solve(R.id.axplusbrgalc, "2", "4", "."));
    }
}
