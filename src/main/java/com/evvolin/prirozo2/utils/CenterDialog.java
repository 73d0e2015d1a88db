/*
 * Shows the given layout centred with no title bar, and wires the listed view ids to the dialog
 * itself. A click on any of them first dismisses the dialog, then passes the dialog and the
 * clicked view to the listener if one is set. The listener therefore sees a dialog that is already
 * closed.
 */
package com.evvolin.prirozo2.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A centred dialog showing a layout; a click on one of the given views closes it and is passed to
 * the listener.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int layoutResID;
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, @LayoutRes int layoutResID, int[] listenedItems) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
        for (int id : listenedItems) {
            // Each id must exist in the layout, because findViewById returns null for an id that
            // isn't there.
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
