package com.jalrabex.store;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelLogin;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import shopserver.ShopServer;

/**
 * Runs the stub shop server once per JVM at the jalrabex.server setting (Maven reserves the port;
 * without the setting a free port is taken) and talks to it from tests.
 */
class TestServer {
    static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("jalrabex.server.started") != null) return;
            String base = System.getProperty("jalrabex.server");
            int port = ShopServer.start(base == null ? 0 : URI.create(base).getPort()).port();
            System.setProperty("jalrabex.server", "http://127.0.0.1:" + port + "/");
            System.setProperty("jalrabex.server.started", "yes");
        }
    }

    /** Logs in the seeded customer with that cs_id (mobile 900000000 + cs_id) through the server's login answer. */
    static void login(String csId) {
        new SessionManager(RuntimeEnvironment.getApplication()).saveSession(
                new Gson().fromJson(post("api/login", "mobile", "900000000" + csId), DataModelLogin.class).data);
    }

    /**
     * Runs the action, then waits until done holds for the params the app's requests to that
     * endpoint carried meanwhile (read off MySingleton's private queue), and returns them.
     */
    static List<Map<String, String>> requestsTo(String endpoint, Runnable action, Predicate<List<Map<String, String>>> done) {
        RequestQueue queue;
        try {
            Field f = MySingleton.class.getDeclaredField("requestQueue");
            f.setAccessible(true);
            queue = (RequestQueue) f.get(MySingleton.getInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<Map<String, String>> sent = new ArrayList<>();
        RequestQueue.RequestFinishedListener<String> listener = r -> {
            if (r.getUrl().equals(MyConfig.URL + endpoint)) sent.add(((GsonRequest<?>) r).getParams());
        };
        queue.addRequestFinishedListener(listener);
        try {
            action.run();
            waitUntil(() -> done.test(sent));
        } finally {
            queue.removeRequestFinishedListener(listener);
        }
        return sent;
    }

    /** Reloads the server's seed data. */
    static void reset() {
        post("reset");
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * POSTs the form fields (plus api_key and api_secret; with a cs_id, also that seeded customer's
     * session keys unless given) to base + path and returns the body.
     */
    static String post(String path, String... keyValues) {
        StringBuilder body = new StringBuilder("api_key=jalrabex_key&api_secret=jalrabex_secret");
        for (int i = 0; i < keyValues.length; i += 2)
            body.append('&').append(URLEncoder.encode(keyValues[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        List<String> kv = Arrays.asList(keyValues);
        int cs = kv.indexOf("cs_id");
        if (cs >= 0 && !kv.contains("api_token"))
            body.append("&api_cust_key=key_").append(kv.get(cs + 1)).append("&api_token=token_").append(kv.get(cs + 1));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jalrabex.server") + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
