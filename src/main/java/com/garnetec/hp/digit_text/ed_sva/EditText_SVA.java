package com.garnetec.hp.digit_text.ed_sva;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// поле ввода числа на главном экране
public class EditText_SVA extends EditText {
    public EditText_SVA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
