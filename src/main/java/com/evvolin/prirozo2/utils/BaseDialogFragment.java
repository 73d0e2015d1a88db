/*
 * Inflates the subclass's layout as the fragment's view and reports whether its dialog is on
 * screen.
 */
package com.evvolin.prirozo2.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment showing the layout that its subclass names.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public boolean isShowing() {
        // Returns false before a dialog exists or after it is gone, instead of failing on null.
        return getDialog() != null && getDialog().isShowing();
    }
}
