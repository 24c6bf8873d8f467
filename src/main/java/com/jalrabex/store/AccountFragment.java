package com.jalrabex.store;

import androidx.fragment.app.Fragment;

public class AccountFragment extends Fragment {
}
