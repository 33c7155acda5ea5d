/*
 * Robolectric tests of the calculator screen, both on its own and on the round trip from the main
 * screen's calculate button back to the spelled result. A helper builds the calculator, fills both
 * fields and clicks an operation, then the tests read the result intent or the latest toast.
 */
package com.garnetec.hp.digit_text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {
    /**
     * A null intent gives a bare launch. The listener runs synchronously inside performClick, so
     * the result or toast is ready when this returns.
     */
    private CalculateActivity calculate(Intent intent, String number1, String number2, int operation) {
        CalculateActivity calculator = Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
        ((EditText) calculator.findViewById(R.id.number1)).setText(number1);
        ((EditText) calculator.findViewById(R.id.number2)).setText(number2);
        calculator.findViewById(operation).performClick();
        return calculator;
    }

    @Test
    public void calculatorResultIsSpelledOnTheMainScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.btCalculate.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculateActivity.class.getName(), intent.getComponent().getClassName());
        CalculateActivity calculator = calculate(intent, "12.5", "3", R.id.bt_multiply);
        assertEquals(Activity.RESULT_OK, shadowOf(calculator).getResultCode());
        assertTrue(calculator.isFinishing());
        // receiveResult delivers the calculator's result intent to the main screen as if it had
        // just come back, which fills DIGITS and spells it in the default rouble mode.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(calculator).getResultIntent());
        assertEquals("37.5", activity.DIGITS.getText().toString());
        assertEquals("Тридцать семь рублей Пятьдесят копеек", activity.RESULT.getText().toString());
    }

    @Test
    public void calculatorAnswersPlainTextOrStaysOpenWithAToast() {
        // Whole answers lose the ".0": 2 + 2 comes back as "4".
        assertEquals("4", shadowOf(calculate(null, "2", "2", R.id.bt_plus)).getResultIntent().getStringExtra("result"));
        assertEquals("10000000000", shadowOf(calculate(null, "100000", "100000", R.id.bt_multiply)).getResultIntent().getStringExtra("result"));
        // One divided by three is cut to two decimals, "0.33".
        assertEquals("0.33", shadowOf(calculate(null, "1", "3", R.id.bt_divide)).getResultIntent().getStringExtra("result"));
        // Each row pairs two inputs with the expected toast and is run with the operation at the
        // same index: an empty first field with plus, a zero divisor, and 1 − 2.
        String[][] errors = {{"", "3", "Введите два числа"}, {"5", "0", "На ноль делить нельзя"}, {"1", "2", "Результат меньше нуля"}};
        int[] operations = {R.id.bt_plus, R.id.bt_divide, R.id.bt_minus};
        for (int i = 0; i < errors.length; i++) {
            CalculateActivity calculator = calculate(null, errors[i][0], errors[i][1], operations[i]);
            assertEquals(errors[i][2], ShadowToast.getTextOfLatestToast());
            // After a refusing toast the screen has not finished, so the user can correct the
            // input.
            assertFalse(calculator.isFinishing());
        }
    }
}
