package com.jalrabex.store;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST that queues itself on creation, sending params plus the api and session keys. A body
 * whose "status" is "true" is parsed whole into T for onSuccess; any other status gives onError
 * with the server's message, and a bad body or a network failure gives onError with its text.
 */
public class GsonRequest<T> extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    public GsonRequest(Context context, String url, Map<String, String> params, Class<T> clazz, ApiCallBack<T> callBack) {
        super(Method.POST, url, response -> deliver(response, clazz, callBack),
                error -> callBack.onError(error.getMessage() != null ? error.getMessage() : error.toString()));
        if (params != null) {
            this.params.putAll(params);
        }
        SessionManager sessionManager = new SessionManager(context);
        this.params.put("api_key", context.getResources().getString(R.string.api_key));
        this.params.put("api_secret", context.getResources().getString(R.string.api_secret));
        this.params.put("api_cust_key", sessionManager.getApiCustKey());
        this.params.put("api_token", sessionManager.getApiToken());
        this.params.put("cs_id", sessionManager.getCsId());
        setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(this);
    }

    private static <T> void deliver(String body, Class<T> clazz, ApiCallBack<T> callBack) {
        T model;
        try {
            JSONObject json = new JSONObject(body);
            if (!json.optString("status").equalsIgnoreCase("true")) {
                callBack.onError(json.optString("message", "Something went wrong"));
                return;
            }
            model = new Gson().fromJson(body, clazz);
        } catch (JSONException | JsonParseException e) {
            callBack.onError(String.valueOf(e.getMessage()));
            return;
        }
        callBack.onSuccess(model);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
