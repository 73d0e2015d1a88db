/*
 * Shows a numbered list of instruction strings, one row per step with a 1-based index. When the
 * three-argument constructor is given true, the first step's text gets a ClickableSpan over a
 * fixed character range. Tapping the span opens a store page through an ACTION_VIEW intent and
 * draws the range in the primary colour. The two-argument constructor leaves every row as plain
 * text.
 */
package com.evvolin.prirozo2.refillUWash.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;

import java.util.List;

public class BankDetailAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final List steps;
    /**
     * Off by default, so only the three-argument constructor can turn on the link in the first
     * row.
     */
    private boolean clickableFirstStep = false;

    public BankDetailAdapter(Context context, List<String> steps) {
        super(context, 0, steps);
        this.context = context;
        this.steps = steps;
    }

    public BankDetailAdapter(Context context, List<String> steps, boolean clickableFirstStep) {
        super(context, 0, steps);
        this.context = context;
        this.steps = steps;
        this.clickableFirstStep = clickableFirstStep;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_refill_bank_detail, parent, false);

        TextView itemStep = view.findViewById(R.id.item_steps);
        TextView tv_index = view.findViewById(R.id.tv_index);
        // The index is position plus one, so the row at position 0 shows "1".
        tv_index.setText("" + (position + 1));

        if (clickableFirstStep && position == 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bankmandiri.mandirionline"));
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // After the default link styling is applied, the text colour is replaced with
                    // the primary colour.
                    ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                }
            };
            SpannableString spans = new SpannableString((CharSequence) steps.get(position));
            // The range runs from character 138 up to, but not including, character 221; the first
            // step string must be at least 221 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spans.setSpan(clickableSpan, 138, 221, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemStep.append(spans);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            itemStep.setMovementMethod(LinkMovementMethod.getInstance());
            // setText replaces the text appended above, so the row holds the spannable text only
            // once.
            itemStep.setText(spans);
        } else {
            itemStep.setText((CharSequence) steps.get(position));
        }
        return view;
    }
}
