/*
 * Hosts an already built Dialog inside a DialogFragment so the fragment manager controls showing
 * it. newInstance strips the dialog's own cancel and dismiss listeners and stores the dialog plus
 * an optional cancel listener. onCreateDialog hands that same dialog back, and onCancel forwards
 * cancellation to the stored listener.
 */
package com.avast.android.antitrack.core;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.util.Preconditions;

public class DialogWrapperFragment extends DialogFragment {

    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public static DialogWrapperFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener) {
        DialogWrapperFragment fragment = new DialogWrapperFragment();
        Preconditions.checkNotNull(dialog, "Cannot display null dialog");

        // Clearing these leaves the fragment's own onCancel as the route by which cancellation
        // reaches the stored listener.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        fragment.dialog = dialog;

        if (listener != null) {
            fragment.cancelListener = listener;
        }

        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener l = this.cancelListener;
        if (l != null) {
            l.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment rebuilt by the system without newInstance has no dialog, so dialog mode is
        // switched off instead of trying to show a null dialog.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
