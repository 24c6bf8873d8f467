package com.jalrabex.store;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class PopupFragment extends DialogFragment {

    public static PopupFragment newInstance(String title, String message) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }
}
