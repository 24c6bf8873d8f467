/*
 * Covers the two steps of a payment: asking the backend to create an order, then opening Razorpay
 * Checkout for it. Both createOrder overloads build form parameters for the create_order endpoint
 * under MyConfig.PAYMENT_URL and hand them to GsonRequest, which delivers a CreateOrderModel to
 * the callback. startPayment then uses that model's key and order id, so createOrder must succeed
 * first.
 */
package com.jalrabex.store;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.razorpay.Checkout;
import com.jalrabex.store.models.CreateOrderModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentUtils {
    /**
     * The referral value is sent under the key created_by.
     */
    public static void createOrder(Context context, String plan_id, String name, String mobile, String email, String referral,
                                   ApiCallBack<CreateOrderModel> apiCallBack) {

        String url = MyConfig.PAYMENT_URL + "create_order";
        Map<String, String> postParam = new HashMap<>();
        postParam.put("plan_id", plan_id);
        postParam.put("name", name);
        postParam.put("created_by", referral);

        new GsonRequest<CreateOrderModel>(context,url,postParam, CreateOrderModel.class,
                apiCallBack);
    }

    /**
     * Sends scp_id instead of name and referral, with the same endpoint and callback type.
     */
    public static void createOrder(Context context, String plan_id, String scp_id,
                                   ApiCallBack<CreateOrderModel> apiCallBack) {

        String url = MyConfig.PAYMENT_URL + "create_order";
        Map<String, String> postParam = new HashMap<>();
        postParam.put("plan_id", plan_id);
        postParam.put("scp_id", scp_id);

        new GsonRequest<CreateOrderModel>(context,url,postParam, CreateOrderModel.class,
                apiCallBack);
    }

    public static void startPayment(final Activity activity, CreateOrderModel createOrderModel) {
        final Checkout checkout = new Checkout();
        // The key id comes from the server's order reply.
        checkout.setKeyID(createOrderModel.razor_key);

        try {
            JSONObject options = new JSONObject();
            options.put("name", activity.getResources().getString(R.string.app_name));
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.jpg");
            // order_id ties the checkout to the order the backend created.
            options.put("order_id", createOrderModel.id);
            options.put("theme.color", "#3399cc");
            options.put("currency", "INR");

            // account_id must not be null here; an empty value leaves the key out of the options.
            if(!createOrderModel.account_id.isEmpty())
                options.put("account_id",createOrderModel.account_id);

            // The phone number is prefilled from the saved session.
            options.put("prefill.contact", new SessionManager(activity).getMobile());
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // The checkout allows up to 4 retries of a failed payment.
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);

            checkout.open(activity, options);

        } catch (Exception e) {
            Log.e("raz", "Error in starting Razorpay Checkout", e);
        }
    }
}
