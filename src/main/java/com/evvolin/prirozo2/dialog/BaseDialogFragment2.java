package com.evvolin.prirozo2.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the binding-inflated dialog fragments (BTScanDialog, the BLL bottom dialogs). The
 * subclasses inflate their own views and size their windows.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {
}
