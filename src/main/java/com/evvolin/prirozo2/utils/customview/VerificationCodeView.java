package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Verification-code input: one box a digit (4 by default); a typed digit moves on to the next box.
 */
public class VerificationCodeView extends LinearLayout {

    private EditText[] boxes = new EditText[0];

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setEtNumber(4);
    }

    /** Rebuilds the view with this many boxes. */
    public void setEtNumber(int number) {
        removeAllViews();
        boxes = new EditText[number];
        for (int i = 0; i < number; i++) {
            final EditText box = new EditText(getContext());
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && next < boxes.length) {
                        boxes[next].requestFocus();
                    }
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The digits typed so far, box by box. */
    public String getInputContent() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString());
        }
        return code.toString();
    }
}
