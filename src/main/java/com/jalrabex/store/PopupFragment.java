/*
 * Builds a one-button alert from a title and a message that newInstance stores in the fragment
 * arguments. Because onCreateDialog reads them from the arguments, the dialog can be rebuilt with
 * the same texts after a configuration change.
 */
package com.jalrabex.store;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A plain alert with a title, a message and OK.
 */
public class PopupFragment extends DialogFragment {

    public static PopupFragment newInstance(String title, String message) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The positive button has a null listener, so OK just closes the dialog: AlertDialog
        // dismisses itself on a button click.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.saving_ok, null)
                .create();
    }
}
