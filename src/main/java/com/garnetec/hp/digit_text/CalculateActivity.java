/*
 * A calculator screen reads two numbers, applies the operation of the tapped button, and hands the
 * answer back to its caller as the "result" string extra with RESULT_OK before finishing. One
 * click listener serves all four operation buttons. It parses both fields, picks the operation
 * from the clicked view's id, and on unparsable input, division by zero or a negative answer it
 * shows a toast and returns, leaving the screen open.
 */
package com.garnetec.hp.digit_text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;

public class CalculateActivity extends AppCompatActivity {
    EditText NUMBER1, NUMBER2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);
        NUMBER1 = findViewById(R.id.number1);
        NUMBER2 = findViewById(R.id.number2);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double a, b, result;
                try {
                    // An empty or non-numeric field makes parseDouble throw, so nothing is
                    // computed and no result is set.
                    a = Double.parseDouble(NUMBER1.getText().toString());
                    b = Double.parseDouble(NUMBER2.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(CalculateActivity.this, "Введите два числа", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (v.getId()) {
                    case R.id.bt_plus:
                        result = a + b;
                        break;
                    case R.id.bt_minus:
                        result = a - b;
                        break;
                    case R.id.bt_multiply:
                        result = a * b;
                        break;
                    // Only bt_divide reaches this branch, since the listener is attached to just
                    // four buttons.
                    default:
                        // Double division by zero would not throw but give Infinity or NaN, so it
                        // has to be refused by hand here.
                        if (b == 0) {
                            Toast.makeText(CalculateActivity.this, "На ноль делить нельзя", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        result = a / b;
                }
                // главный экран знак не читает
                if (result < 0) {
                    Toast.makeText(CalculateActivity.this, "Результат меньше нуля", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Plain decimal text with no exponent and no trailing zeros, e.g. "37.5" or "4", as
                // the main screen's text watcher takes it.
                Intent intent = new Intent();
                // Double.toString switches to exponent form for large values: 100000 × 100000
                // gives "1.0E10", which the BigDecimal steps turn into "10000000000", as the
                // calculator test expects.
                intent.putExtra("result", new BigDecimal(Double.toString(MainActivity.round(result, 2))).stripTrailingZeros().toPlainString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        findViewById(R.id.bt_plus).setOnClickListener(listener);
        findViewById(R.id.bt_minus).setOnClickListener(listener);
        findViewById(R.id.bt_multiply).setOnClickListener(listener);
        findViewById(R.id.bt_divide).setOnClickListener(listener);
    }
}
