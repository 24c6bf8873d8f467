/*
 * Covers the savings-plan screens: the plan list, the Select flow that branches on each customer's
 * switches, signup with payment, and the installment history with its sheets and payment. A unit
 * test checks the history adapter's rules for each row. Customers 1, 2 and 3 on the test server
 * have different switch settings, and each test logs one of them in before building its activity.
 * Payment success is reported by calling onPaymentSuccess directly, and sheets are found by tag
 * after the main looper is idled.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.SavingPaymentHistoryModel;
import com.razorpay.PaymentData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class SavingPlansTest extends ServerTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the fragment
     * with the tag, or null if none was added. The cast is unchecked.
     */
    private static <T> T shown(FragmentActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Logs in the customer, opens the plans screen and waits until both offered plans are laid
     * out, so Select can be tapped.
     */
    private MySavingPlansActivity plans(String csId) {
        TestServer.login(csId);
        MySavingPlansActivity a = Robolectric.buildActivity(MySavingPlansActivity.class).setup().get();
        RecyclerView offered = a.findViewById(R.id.rvSavingPlans);
        TestServer.waitUntil(() -> offered.getChildCount() == 2);
        return a;
    }

    // Taps Select on the first offered plan and returns the screen it opens.
    private Intent select(MySavingPlansActivity a) {
        ((RecyclerView) a.findViewById(R.id.rvSavingPlans)).getChildAt(0).findViewById(R.id.mbSavingPlanItemSelect).performClick();
        // peekNextStartedActivity waits without consuming the intent, so it is still there for
        // getNextStartedActivity to return.
        TestServer.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void plansScreenListsHeldAndOfferedPlans() {
        MySavingPlansActivity a = plans("1");
        RecyclerView mine = a.findViewById(R.id.rvMySavingPlans), offered = a.findViewById(R.id.rvSavingPlans);
        TestServer.waitUntil(() -> mine.getChildCount() == 1);
        assertEquals("Gold Lock Plan", text(mine.getChildAt(0), R.id.tvSavingPlanItemName));
        assertEquals("Monthly Saver", text(offered.getChildAt(0), R.id.tvSavingPlanItemName));
        assertEquals("Gold Lock Plan", text(offered.getChildAt(1), R.id.tvSavingPlanItemName));

        // Tapping a held plan opens its payment history with the plan id "1" as the "id" extra.
        mine.getChildAt(0).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(SavingPlanPaymentHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("1", history.getStringExtra("id"));

        // The info icon on the second offered plan opens that plan's details sheet, which shows
        // its 11-month length.
        offered.getChildAt(1).findViewById(R.id.ivSavingPlanItemInfo).performClick();
        SavingPlanDetailsFragment details = shown(a, "saving_plan_details_fragment");
        assertEquals("Gold Lock Plan", text(details.requireView(), R.id.tvSavingPlanDetailsName));
        assertEquals("11 months", text(details.requireView(), R.id.tvSavingPlanDetailsMonths));
    }

    @Test
    public void selectFollowsTheSwitches() {
        // The karigar has no KYC: KycActivity for result 212, whose ID number marks KYC done.
        MySavingPlansActivity a = plans("2");
        // The intent select returns is ignored here. The KYC launch is read again as a for-result
        // start so its request code can be checked.
        select(a);
        ShadowActivity.IntentForResult kyc = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(KycActivity.class.getName(), kyc.intent.getComponent().getClassName());
        assertEquals(212, kyc.requestCode);
        KycActivity k = Robolectric.buildActivity(KycActivity.class, kyc.intent).setup().get();
        // Submitting with no ID number only shows a toast. Once a number is entered, the screen
        // finishes with RESULT_OK and the server's switches then report has_kyc 1.
        k.findViewById(R.id.mbKycSubmit).performClick();
        assertEquals("Please enter ID number", ShadowToast.getTextOfLatestToast());
        ((EditText) k.findViewById(R.id.etKycIdNumber)).setText("ID-42");
        k.findViewById(R.id.mbKycSubmit).performClick();
        assertTrue(k.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(k).getResultCode());
        TestServer.waitUntil(() -> TestServer.post("savings/get_saving_switches", "cs_id", "2").contains("\"has_kyc\":\"1\""));

        // The result reloads the plans; with KYC and online signup on, Select opens the signup form.
        RecyclerView offered = a.findViewById(R.id.rvSavingPlans);
        // Keeping the old adapter lets the wait tell the reload, which sets a new adapter, apart
        // from the list already shown.
        RecyclerView.Adapter<?> before = offered.getAdapter();
        shadowOf(a).receiveResult(kyc.intent, Activity.RESULT_OK, null);
        TestServer.waitUntil(() -> offered.getAdapter() != before && offered.getChildCount() == 2);
        Intent signup = select(a);
        assertEquals(AddSavingCustomerActivity.class.getName(), signup.getComponent().getClassName());
        // The signup form receives sp_id "1", the id of the first offered plan, which is the one
        // Select was tapped on.
        assertEquals("1", signup.getStringExtra("sp_id"));

        // Customer 3 has KYC but no online signup: the chat, which hands over to WhatsApp and closes.
        Intent chat = select(plans("3"));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // ChatActivity finishes during setup and starts a view intent whose data is the chat link.
        assertTrue(c.isFinishing());
        TestServer.waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertTrue(shadowOf(c).getNextStartedActivity().getDataString().startsWith("https://wa.me/+919000000100"));
    }

    @Test
    public void signupCreatesAnOrderAndTheGatewayAnswersUnpaid() {
        TestServer.login("1");
        // Customer 1 opens signup for plan 1. A submit without a name is refused locally with a
        // toast.
        AddSavingCustomerActivity s = Robolectric.buildActivity(AddSavingCustomerActivity.class,
                new Intent(app, AddSavingCustomerActivity.class).putExtra("sp_id", "1")).setup().get();
        s.findViewById(R.id.mbAddSavingCustomerSubmit).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.etAddSavingCustomerName)).setText("Asha");
        s.findViewById(R.id.mbAddSavingCustomerSubmit).performClick();
        // After a named submit, the server creates an order and the gateway answers unpaid. The
        // toast shows and the form stays open; only a reported success finishes it.
        TestServer.waitUntil(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        s.onPaymentSuccess("pay_1", new PaymentData("pay_1"));
        assertTrue(s.isFinishing());
    }

    /**
     * The h2000dp qualifier gives a screen tall enough for the history RecyclerView to lay out all
     * four installment rows, so getChildAt reaches each of them.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void historyShowsTheMetalPlanAndPaysTheDueInstallment() {
        TestServer.login("1");
        SavingPlanPaymentHistoryActivity h = Robolectric.buildActivity(SavingPlanPaymentHistoryActivity.class,
                new Intent(app, SavingPlanPaymentHistoryActivity.class).putExtra("id", "1")).setup().get();
        View root = h.getWindow().getDecorView();
        RecyclerView rv = h.findViewById(R.id.rvSavingPlanPaymentHistory);
        TestServer.waitUntil(() -> rv.getChildCount() == 4);
        // Purity and the total gold weight come from the plan's metal details. 1.653gm is the gold
        // saved before this test pays anything.
        assertEquals("22K", text(root, R.id.tvSavingPlanPaymentHistoryPurity));
        assertEquals("1.653gm", text(root, R.id.tvSavingPlanPaymentHistoryWeight));
        assertEquals("Installment 3", text(rv.getChildAt(2), R.id.tvSavingPaymentHistoryName));

        // The details sheet of the first row shows the gold rate used for that installment.
        rv.getChildAt(0).findViewById(R.id.tvSavingPaymentHistoryDetails).performClick();
        SavingPlanPaymentDetailsFragment details = shown(h, "saving_plan_payment_details");
        assertEquals("Gold Rate: ₹ 6000", text(details.requireView(), R.id.tvSavingPaymentDetailsGoldRate));

        // The UPI sheet's copy button puts the plan's UPI id on the clipboard.
        h.findViewById(R.id.ivSavingPlanPaymentHistoryUpi).performClick();
        SavingPlanUpiIdFragment upi = shown(h, "saving_plan_upi_id_fragment");
        upi.requireView().findViewById(R.id.mbSavingPlanUpiCopy).performClick();
        assertEquals("jalrabex@upi", ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString());

        // Before its due date: only the alert.
        rv.getChildAt(3).findViewById(R.id.mbSavingPaymentHistoryPay).performClick();
        // A pay tap on the fourth row, before its due date, opens only the alert popup and creates
        // no order, so order_id stays null.
        PopupFragment popup = shown(h, "popup_fragment");
        assertEquals("Alert", popup.requireArguments().getString("title"));
        assertNull(h.order_id);

        // The due one: an order for it, then the gateway, which answers unpaid.
        rv.getChildAt(2).findViewById(R.id.mbSavingPaymentHistoryPay).performClick();
        // Installment 3 is due, so its scp_id "3" is kept together with the server's order id
        // "order_1".
        TestServer.waitUntil(() -> h.order_id != null);
        assertEquals("order_1", h.order_id);
        assertEquals("3", h.scp_id);
        // Idling lets the gateway's unpaid answer arrive, which leaves tr_id empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", h.tr_id);

        // A payment reported paid (by test code) is recorded and reloads the history: the
        // installment's gold at the day's 22K rate joins the total.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        // Recording the payment reloads the history with a new adapter. The weight grows from
        // 1.653gm to 2.459gm, so this installment added 0.806gm.
        h.onPaymentSuccess("pay_1", new PaymentData("pay_1"));
        TestServer.waitUntil(() -> rv.getAdapter() != before);
        assertEquals("pay_1", h.tr_id);
        assertEquals("2.459gm", text(root, R.id.tvSavingPlanPaymentHistoryWeight));
    }

    /**
     * Builds a history row whose due date is dueInDays from today, so each window holds whenever
     * the test runs. The total and the paid time are fixed.
     */
    private static SavingPaymentHistoryModel row(String status, int dueInDays) {
        SavingPaymentHistoryModel m = new SavingPaymentHistoryModel();
        m.scp_status = status;
        m.scp_total = "5000";
        m.scp_paid_at = "2025-01-10 10:00:00";
        m.scp_due_date = LocalDate.now().plusDays(dueInDays).toString();
        return m;
    }

    @Test
    public void historyRowsPaidAndPendingInsideAndOutsideTheWindow() {
        // KycActivity serves only as a FragmentActivity to host the adapter's popup.
        KycActivity host = Robolectric.buildActivity(KycActivity.class).setup().get();
        List<SavingPaymentHistoryModel> rows = List.of(row("paid", -40), row("pending", -15), row("pending", -90)), clicked = new ArrayList<>();
        // The last argument receives pay taps. The fourth argument, true here, turns online
        // payment on; the adapter built further down passes false.
        SavingPlanPaymentHistoryAdapter adapter = new SavingPlanPaymentHistoryAdapter(host, rows, true, true, clicked::add);
        List<SavingPlanPaymentHistoryAdapter.MyViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Holders are created and bound directly, with a FrameLayout parent and view type 0,
            // so no RecyclerView or layout pass is needed.
            holders.add(adapter.createViewHolder(new FrameLayout(host), 0));
            adapter.bindViewHolder(holders.get(i), i);
        }
        // A paid row due 40 days ago has no pay button but does show its details.
        assertEquals(View.GONE, holders.get(0).mbSavingPaymentHistoryPay.getVisibility());
        assertEquals(View.VISIBLE, holders.get(0).tvSavingPaymentHistoryDetails.getVisibility());

        // A pending row 15 days past due passes its own model to the callback.
        holders.get(1).mbSavingPaymentHistoryPay.performClick();
        assertEquals(List.of(rows.get(1)), clicked);

        // Over 60 days past due: the button stays but only alerts.
        assertEquals(View.VISIBLE, holders.get(2).mbSavingPaymentHistoryPay.getVisibility());
        holders.get(2).mbSavingPaymentHistoryPay.performClick();
        // The callback still holds one row, so the tap on the 90-day row only opened the popup.
        assertEquals(1, clicked.size());
        assertTrue(shown(host, "popup_fragment") instanceof PopupFragment);

        // Online payment off: no pay button.
        SavingPlanPaymentHistoryAdapter off = new SavingPlanPaymentHistoryAdapter(host, rows, true, false, clicked::add);
        SavingPlanPaymentHistoryAdapter.MyViewHolder h = off.createViewHolder(new FrameLayout(host), 0);
        off.bindViewHolder(h, 1);
        assertEquals(View.GONE, h.mbSavingPaymentHistoryPay.getVisibility());

        // A pending row's holder bound again to a paid installment shows the gold rate again.
        adapter.bindViewHolder(holders.get(1), 0);
        // Binding the same holder to a paid row must reset the visibility left by the earlier
        // pending bind.
        assertEquals(View.VISIBLE, holders.get(1).tvSavingPaymentHistoryGoldRate.getVisibility());
    }
}
