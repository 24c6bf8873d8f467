/*
 * Drives the login screen and the product-list lock under Robolectric against the server that
 * ServerTest provides, then checks what the app stored and what later requests carried. Each test
 * starts LoginActivity, either through the login helper or directly, and reads the outcome from
 * SessionManager, from toasts, or from the activity the application was asked to start. The first
 * test depends on the saved session: it sends a wishlist request with no customer id in its body
 * and expects the server to accept it.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrabex.store.models.AppSettingModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class LoginTest extends ServerTest {

    /**
     * Starts LoginActivity with a "message" extra, checks that the message is shown, types the
     * number and submits. Callers must wait for the result because the server's answer arrives
     * later.
     */
    private LoginActivity login(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("message", "Login to continue")).setup().get();
        assertEquals("Login to continue", ((TextView) activity.findViewById(R.id.tvLoginMessage)).getText().toString());
        ((EditText) activity.findViewById(R.id.etLoginMobile)).setText(mobile);
        activity.findViewById(R.id.mbLoginSubmit).performClick();
        return activity;
    }

    @Test
    public void loginSavesSessionAndLaterRequestsCarryIt() {
        LoginActivity activity = login("9000000001");
        // The activity finishing is the sign that login succeeded. After that, SessionManager
        // reports customer id "1" for number 9000000001.
        TestServer.waitUntil(activity::isFinishing);
        SessionManager session = new SessionManager(app);
        assertEquals("1", session.getCsId());
        assertEquals("9000000001", session.getMobile());

        // The server refuses a wishlist change without a valid cs_id and its keys.
        AtomicReference<String> result = new AtomicReference<>();
        // The body holds only p_id, so the cs_id the server needs must come from GsonRequest
        // adding the saved session. The wishlist read for cs_id 1 then shows that the change was
        // stored for that customer.
        new GsonRequest<>(app, MyConfig.URL + "add_to_wishlist", Map.of("p_id", "3"), Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object model) {
                result.set("ok");
            }

            @Override
            public void onError(String error) {
                result.set(error);
            }
        });
        TestServer.waitUntil(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(TestServer.post("api/get_wishlist", "cs_id", "1").contains("\"p_id\":\"3\""));
    }

    @Test
    public void refusedLoginToastsTheServerMessageAndStays() {
        // An empty number is refused with a local toast before any request is sent, so no wait is
        // needed here. The unknown number that follows does reach the server, and the server's own
        // message is the toast.
        LoginActivity activity = login("");
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etLoginMobile)).setText("9999999999");
        activity.findViewById(R.id.mbLoginSubmit).performClick();
        TestServer.waitUntil(() -> "Customer not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void productListOpensLoginForGuestsOnlyWhenLocked() {
        // This test never logs in, so the user is a guest. Saving has_lock "1" and then "0"
        // switches where ProductListActivity.open goes, so the flag is read from the saved
        // AppSetting on each call.
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppSettingModel settings = new AppSettingModel();
        settings.has_lock = "1";
        new AppSetting(app).save(settings);
        ProductListActivity.open(from, new ProductFilter());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        settings.has_lock = "0";
        new AppSetting(app).save(settings);
        ProductListActivity.open(from, new ProductFilter());
        assertEquals(ProductListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
