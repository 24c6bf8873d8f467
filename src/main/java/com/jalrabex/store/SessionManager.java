/*
 * Every getter reads the stored string again and parses it again. Each call therefore sees the
 * latest saveSession or logout, even one made through another SessionManager instance. An instance
 * holds only the preferences handle, which is why callers create one wherever they need it.
 * saveSession replaces the stored session as a whole, and logout empties the whole "session"
 * preferences file.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrabex.store.models.SessionModel;

/**
 * The logged-in customer, kept as JSON in the "session" preferences. The key getters answer ""
 * when logged out, since Volley rejects null params.
 */
public class SessionManager {
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Any stored JSON counts as logged in, whatever fields it holds.
        return getSessionModel() != null;
    }

    public SessionModel getSessionModel() {
        String json = preferences.getString("session", null);
        // Returns null when nothing is stored, otherwise a newly parsed model. Changes made to
        // that model are not stored unless it is passed to saveSession.
        return json == null ? null : new Gson().fromJson(json, SessionModel.class);
    }

    /** A karigar's session has c_type "2". */
    public boolean isKarigar() {
        SessionModel model = getSessionModel();
        // "2".equals returns false for a null c_type, and a logged-out state also gives false.
        return model != null && "2".equals(model.c_type);
    }

    public String getMobile() {
        SessionModel model = getSessionModel();
        // Both a missing session and a null field give "", and the three key getters below follow
        // the same rule.
        return model == null || model.c_mobile == null ? "" : model.c_mobile;
    }

    public String getApiCustKey() {
        SessionModel model = getSessionModel();
        return model == null || model.api_cust_key == null ? "" : model.api_cust_key;
    }

    public String getApiToken() {
        SessionModel model = getSessionModel();
        return model == null || model.api_token == null ? "" : model.api_token;
    }

    public String getCsId() {
        SessionModel model = getSessionModel();
        return model == null || model.cs_id == null ? "" : model.cs_id;
    }

    public void saveSession(SessionModel model) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getSessionModel already sees the new session.
        preferences.edit().putString("session", new Gson().toJson(model)).apply();
    }

    public void logout() {
        // clear removes every key in the "session" file, not only the session entry.
        preferences.edit().clear().apply();
    }
}
