/*
 * A Builder collects the context, layout, cancelability and full-width flag. create passes the
 * Builder to the private constructor, which applies these settings to a Dialog without a title.
 * Cancelable defaults to true, and the full-width flag only takes effect in onStart, when the
 * window is about to show.
 */
package com.evvolin.prirozo2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A dialog showing a given layout, whose views the caller looks up and wires itself.
 */
public class AlertDialog extends Dialog {
    private final boolean fullWidth;

    private AlertDialog(Builder builder) {
        super(builder.context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.layoutId);
        setCancelable(builder.cancelable);
        fullWidth = builder.fullWidth;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With fullWidth the window spans the screen width while its height still wraps the
        // content; without it the theme's default window size stands.
        if (fullWidth && getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The cast is unchecked. Asking for a type the view is not fails with ClassCastException at
     * the caller's assignment, and an unknown ID yields null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        return (T) findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean fullWidth;
        private int layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(this);
        }
    }
}
