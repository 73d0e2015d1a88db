/*
 * Builds a vertical box of one or two EditTexts and shows it in an AppCompat AlertDialog with the
 * given title and message. Cancel only closes the dialog. OK reads both fields' text at the moment
 * of the click and passes it to the listener.
 */
package com.evvolin.prirozo2.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.R;

/**
 * A dialog that asks for a text (e.g. a sub-account's nickname) and hands it to the listener on
 * OK; with withSecondInput a second field follows, whose text is the listener's second value.
 */
public class AccountUpdateDialog {

    public interface OnInputListener {
        void onInput(String input, String second);
    }

    public static void showInputDialog(Activity activity, String title, String content, int lines,
                                       String text, boolean withSecondInput, OnInputListener listener) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setId(R.id.account_update_input);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setMaxLines(lines);
        // A null text becomes empty, and the cursor is placed after the prefilled text so typing
        // appends to it.
        input.setText(text == null ? "" : text);
        input.setSelection(input.getText().length());
        box.addView(input);
        // The second field is created even when it is not shown. Without withSecondInput, the
        // listener's second value is therefore the empty text of a field nobody can edit.
        EditText second = new EditText(activity);
        second.setId(R.id.account_update_second);
        if (withSecondInput) {
            box.addView(second);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setView(box)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, (d, which) -> listener.onInput(
                        input.getText().toString(), second.getText().toString()))
                .show();
    }
}
