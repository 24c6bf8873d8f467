/*
 * Builds the account page from a view binding and fills it from the SessionManager's stored
 * session. A null session model means a guest, who sees a login row instead of the sign-out rows.
 * setData runs on every resume and right after sign-out, so the page follows logins made on other
 * screens. Each customer screen goes through open, which sends a guest to the login page with a
 * default message instead. Contact opens a WhatsApp chat through AppConfig, and the newsletter row
 * posts the typed email to subscribe_newsletter.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrabex.store.databinding.FragmentAccountBinding;
import com.jalrabex.store.models.SessionModel;

/**
 * The account page: who is logged in, the customer's screens (login-gated), contact and the
 * newsletter. Rows with no screen in this app stay unwired.
 */
public class AccountFragment extends Fragment {
    /**
     * Set in onCreateView; listener() and setData read their views from it, so neither may run
     * before that.
     */
    FragmentAccountBinding binding;
    Context context;
    SessionManager sessionManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        // The host activity serves as the context for the session store, intents and toasts.
        context = getActivity();
        sessionManager = new SessionManager(context);
        try {
            // The version name comes from the installed package's info; if the lookup fails, the
            // trace is printed and the version view keeps its layout text.
            binding.tvAccountVersion.setText(getString(R.string.account_version,
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Listeners are wired once per view here, while the session data is filled in later by
        // onResume.
        listener();
        return binding.getRoot();
    }

    // Runs again on return from the login page.
    @Override
    public void onResume() {
        super.onResume();
        // onCreateView does not call setData, because onResume always follows it.
        setData();
    }

    private void setData() {
        SessionModel model = sessionManager.getSessionModel();
        // Example: with no session the model is null, so the name reads as the guest string, the
        // login row shows and both sign-out rows are hidden.
        binding.tvAccountName.setText(model != null ? model.c_name : getString(R.string.account_guest));
        binding.tvAccountLogin.setVisibility(model == null ? View.VISIBLE : View.GONE);
        binding.tvAccountSignOut.setVisibility(model != null ? View.VISIBLE : View.GONE);
        binding.tvAccountLogOutText.setVisibility(model != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Login is checked at tap time, so a session started after the page was drawn opens the screen
     * directly.
     */
    private void open(Class<?> screen) {
        if (sessionManager.isLoggedIn()) {
            startActivity(new Intent(context, screen));
        } else {
            AppConfig.openLoginPage(context, getString(R.string.login_default_message));
        }
    }

    private void listener() {
        binding.tvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message is sent here, while open sends the default login prompt because
                // there the user was stopped on the way to a screen.
                AppConfig.openLoginPage(context, "");
            }
        });

        binding.tvAccountSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No resume follows a sign-out on the same page, so setData is called by hand to
                // switch the rows back to the guest state.
                sessionManager.logout();
                setData();
            }
        });

        binding.tvAccountOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(OrderDetailsActivity.class);
            }
        });

        binding.tvAccountCustomOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A karigar session goes to KarigarHomeActivity and any other session goes to
                // CustomOrderActivity; both paths still pass the login check in open.
                open(sessionManager.isKarigar() ? KarigarHomeActivity.class : CustomOrderActivity.class);
            }
        });

        binding.tvAccountSavingPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(MySavingPlansActivity.class);
            }
        });

        binding.tvAccountWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(WishListActivity.class);
            }
        });

        binding.tvAccountCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CartActivity.class);
            }
        });

        binding.tvAccountContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.getContactData(context, getString(R.string.app_name));
            }
        });

        binding.mbAccountNewsLetterSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast.
                String email = binding.etAccountNewsLetter.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(context, R.string.account_enter_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                Fav.sendSingleDataToServer(context, MyConfig.URL + "subscribe_newsletter", "email", email);
                // The field is cleared right after the call, and its outcome is not checked here.
                binding.etAccountNewsLetter.setText("");
            }
        });
    }
}
