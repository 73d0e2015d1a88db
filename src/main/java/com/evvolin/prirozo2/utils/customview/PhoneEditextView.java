package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number input: a plain EditText that takes a phone number.
 */
public class PhoneEditextView extends AppCompatEditText {

    public PhoneEditextView(Context context) {
        this(context, null);
    }

    public PhoneEditextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
