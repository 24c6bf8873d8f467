/*
 * Shows the installment history of one saving plan and lets the user pay a pending installment
 * through Razorpay. onCreate reads the plan id, then getData posts it to the history endpoint and
 * fills the header. When the plan has payments, getData also fetches the saving switches, which
 * decide whether rows get a pay button and whether the UPI icon shows. A pay click stores the
 * installment id, creates an order and stores its id before checkout starts. onPaymentSuccess
 * later reads both fields with the payment id, posts them, and calls getData again to redraw the
 * screen.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.jalrabex.store.models.CreateOrderModel;
import com.jalrabex.store.models.SavingPaymentHistoryModel;
import com.jalrabex.store.models.SavingPlanPaymentData;
import com.jalrabex.store.models.SavingSwitchModel;

import java.util.HashMap;
import java.util.Map;

public class SavingPlanPaymentHistoryActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    Context context;
    RecyclerView rvSavingPlanPaymentHistory;
    ImageView ivSavingPaymentHistoryIcon, ivSavingPlanPaymentHistoryUpi;
    SavingPlanPaymentData savingPlanPaymentData;
    SessionManager sessionManager;
    /**
     * Both endpoints sit under the savings base URL: url returns the plan header with its
     * payments, and urlPay records a completed installment payment.
     */
    String url = MyConfig.SAVINGS_URL + "get_payment_history";
    String urlPay = MyConfig.SAVINGS_URL + "pending_payment_success";
    ImageView ivSavingPlanPaymentHistoryBack;
    TextView tvSavingPlanPaymentHistoryPurity, tvSavingPlanPaymentHistoryWeight, tvSavingPaymentHistoryTitle;
    /**
     * sc_id identifies the plan for every request. scp_id comes from the last pay click, and tr_id
     * from the Razorpay result. payment_mode is sent unchanged with every success call.
     */
    String scp_id, sc_id = "", tr_id = "", payment_mode = "Razorpay";
    /**
     * Set when an order is created and read back in onPaymentSuccess, so it always belongs to the
     * most recent pay click.
     */
    String order_id;


    /**
     * onCreate reads the extras without a null check, so the screen expects to be started with
     * this "id" extra.
     */
    public static void open(Context context, String sc_id) {
        Intent i = new Intent(context, SavingPlanPaymentHistoryActivity.class);
        i.putExtra("id", sc_id);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving_plan_payment_history);

        sc_id = getIntent().getExtras().getString("id");
        context = this;
        sessionManager = new SessionManager(context);

        // Views must be looked up before listener and getData touch them, so this order matters.
        fromXml();
        listener();
        getData();
    }

    private void fromXml() {
        ivSavingPlanPaymentHistoryBack = findViewById(R.id.ivSavingPlanPaymentHistoryBack);
        rvSavingPlanPaymentHistory = findViewById(R.id.rvSavingPlanPaymentHistory);
        tvSavingPlanPaymentHistoryPurity = findViewById(R.id.tvSavingPlanPaymentHistoryPurity);
        tvSavingPlanPaymentHistoryWeight = findViewById(R.id.tvSavingPlanPaymentHistoryWeight);
        tvSavingPaymentHistoryTitle = findViewById(R.id.tvSavingPaymentHistoryTitle);
        ivSavingPaymentHistoryIcon = findViewById(R.id.ivSavingPaymentHistoryIcon);
        ivSavingPlanPaymentHistoryUpi = findViewById(R.id.ivSavingPlanPaymentHistoryUpi);

    }

    private void listener() {
        ivSavingPlanPaymentHistoryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("sc_id", sc_id);
        // The response is kept in a field because setRecyclerView and the pay flow read its
        // payments and sp_id later.
        new GsonRequest<SavingPlanPaymentData>(context, url, params, SavingPlanPaymentData.class, new ApiCallBack<SavingPlanPaymentData>() {
            @Override
            public void onSuccess(SavingPlanPaymentData response) {
                savingPlanPaymentData = response;
                // rate_cut "1" shows locked metal with purity, e.g. total_gold_locked "2.5" gives
                // "2.5gm". Any other value shows the amount paid, e.g. "1500" gives "1500/-", and
                // a null amount gives "0/-".
                if (savingPlanPaymentData.rate_cut.equalsIgnoreCase("1")) {
                    ivSavingPaymentHistoryIcon.setImageResource(R.drawable.gold_brick);
                    tvSavingPaymentHistoryTitle.setText("Total metal deposits");
                    tvSavingPlanPaymentHistoryPurity.setText(savingPlanPaymentData.purity);
                    tvSavingPlanPaymentHistoryWeight.setText(String.format("%sgm", savingPlanPaymentData.total_gold_locked));
                } else {
                    ivSavingPaymentHistoryIcon.setImageResource(R.drawable.rupee_gold_icon);
                    tvSavingPaymentHistoryTitle.setText("Total amount");
                    tvSavingPlanPaymentHistoryPurity.setText("Paid");
                    tvSavingPlanPaymentHistoryWeight.setText(String.format("%s/-", savingPlanPaymentData.total_amount_paid != null ? savingPlanPaymentData.total_amount_paid : "0"));
                }

                // With no payments the switches request is skipped and the list never gets an
                // adapter, so only the header shows.
                if (savingPlanPaymentData != null && !savingPlanPaymentData.payments.isEmpty()) {
                    String urlSwitches = MyConfig.SAVINGS_URL + "get_saving_switches";
                    // The switches request is sent without parameters.
                    new GsonRequest<SavingSwitchModel>(context, urlSwitches, null, SavingSwitchModel.class, new ApiCallBack<SavingSwitchModel>() {
                        @Override
                        public void onSuccess(SavingSwitchModel model) {
                            // spc_has_online_payment "1" turns on pay buttons in pending rows. The
                            // list is only built once this answer, or its error, arrives.
                            setRecyclerView(model.spc_has_online_payment.equalsIgnoreCase("1"));

                            if (model.cc_show_upi.equalsIgnoreCase("1")) {
                                ivSavingPlanPaymentHistoryUpi.setVisibility(View.VISIBLE);
                                ivSavingPlanPaymentHistoryUpi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tapping the icon shows cc_upi_id in a dialog fragment.
                                        new SavingPlanUpiIdFragment(model.cc_upi_id).show(getSupportFragmentManager(), "saving_plan_upi_id_fragment");
                                    }
                                });
                            } else {
                                ivSavingPlanPaymentHistoryUpi.setVisibility(View.GONE);
                            }
                        }

                        // Without the switches the history still shows, with no pay buttons.
                        @Override
                        public void onError(String error) {
                            Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                            setRecyclerView(false);
                        }
                    });


                }
            }

            @Override
            public void onError(String error) {
                // A failed history load leaves the screen, since there is nothing to show.
                Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        });
    }

    /**
     * A new adapter is built on each call, so a reload after payment replaces the rows rather than
     * adding to them.
     */
    private void setRecyclerView(boolean showPayButton) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvSavingPlanPaymentHistory.setLayoutManager(layoutManager);
        rvSavingPlanPaymentHistory.setHasFixedSize(true);
        rvSavingPlanPaymentHistory.setNestedScrollingEnabled(false);
        // rate_cut "1" makes the adapter pass showGoldRate true to each row's details dialog.
        SavingPlanPaymentHistoryAdapter adapter = new SavingPlanPaymentHistoryAdapter(context,
                savingPlanPaymentData.payments,
                savingPlanPaymentData.rate_cut.equalsIgnoreCase("1"),
                showPayButton,
                new PendingPaymentClickListener() {
                    @Override
                    public void onClick(SavingPaymentHistoryModel model) {
                        // Kept in a field because the Razorpay result arrives later in
                        // onPaymentSuccess, outside this closure.
                        scp_id = model.scp_id;
                        // The order is created for the plan's sp_id and this installment. Its id
                        // is saved before checkout starts so the success call can send it.
                        PaymentUtils.createOrder(context, savingPlanPaymentData.sp_id, scp_id, new ApiCallBack<CreateOrderModel>() {
                            @Override
                            public void onSuccess(CreateOrderModel order) {
                                order_id = order.id;
                                PaymentUtils.startPayment(SavingPlanPaymentHistoryActivity.this, order);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
        int resID = R.anim.layout_animation_fall_down;
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resID);
        // The animation is set before the adapter so the rows fall in on their first layout.
        rvSavingPlanPaymentHistory.setLayoutAnimation(animation);
        rvSavingPlanPaymentHistory.setAdapter(adapter);
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Records the payment id against the installment, then reloads the history. The reload
        // rebuilds the list, so the paid installment moves out of the pending state.
        tr_id = paymentData.getPaymentId();
        // The five values come from three places: sc_id from the intent, scp_id and order_id from
        // the last pay click, and tr_id from this result.
        Map<String, String> params = new HashMap<>();
        params.put("sc_id", sc_id);
        params.put("scp_id", scp_id);
        params.put("order_id", order_id);
        params.put("tr_id", tr_id);
        params.put("payment_mode", payment_mode);
        new GsonRequest<Object>(context, urlPay, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                getData();
            }

            @Override
            public void onError(String error) {
                // On failure the history is not reloaded; only the error is shown.
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }
}
