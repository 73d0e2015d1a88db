/*
 * Rewrites a TextView's URLSpans into ClickableSpans that fire an ACTION_VIEW intent for the same
 * URL over the same range. It then turns on LinkMovementMethod so taps reach those spans. Each
 * getInstance call builds a new helper holding the given context.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/** Makes the links of a text open in the browser when tapped. */
public class SpanUtils {

    private final Context context;

    private SpanUtils(Context context) {
        this.context = context;
    }

    public static SpanUtils getInstance(Context context) {
        return new SpanUtils(context);
    }

    public void interceptHyperLink(TextView textView) {
        CharSequence text = textView.getText();
        // Plain text carries no spans, so there is nothing to rewrite and the view is left as it
        // is.
        if (!(text instanceof Spanned)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            final String url = span.getURL();
            // The URLSpan is removed first so only the new span covers the range, and a tap can't
            // land on the URLSpan's own handler.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the stored context be a non-Activity one, such as the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
