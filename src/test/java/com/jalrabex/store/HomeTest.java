/*
 * Robolectric tests of the home screen, account fragment, notification list and order details
 * screen against TestServer's seeded data. Each test starts a screen with start and reads rows
 * through row, which waits for the adapter to hold the expected count and lays the list out. It
 * then compares row text with seeded values and follows clicks through the next started activity.
 * Logged-out clicks on account-only actions lead to LoginActivity, and TestServer.login switches
 * the same screen to logged-in behaviour partway through a test.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class HomeTest extends ServerTest {

    private static <T extends AppCompatActivity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits for the list to fill and lays it out, returning the row at position. */
    private static View row(AppCompatActivity activity, int listId, int count, int position) {
        RecyclerView rv = activity.findViewById(listId);
        TestServer.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Width is exact and height is AT_MOST 8000, so the list measures to its content and lays
        // out every row within that bound; the position must lie inside it or the holder lookup
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFillsEverySectionAndATileOpensItsList() {
        HomeActivity home = start(HomeActivity.class);
        // This women-list row is kept so it can be compared with a second holder built later.
        View women = row(home, R.id.rvHomeWomen, 5, 0);
        // After home has started, the corp folder setting reads jalrabex.
        assertEquals("jalrabex", new AppSetting(app).getCorpFolder());
        assertEquals("Classic Gold Ring", text(row(home, R.id.rvHomeNew, 4, 0), R.id.tvProductItemHorizontalName));
        // Horizontal rows put gross and net weights on two lines, while the data-bound row below
        // joins them with a comma.
        assertEquals("G.W: 5.200 gm\nN.W: 4.800 gm", text(row(home, R.id.rvHomeNew, 4, 0), R.id.tvProductItemHorizontalWeight));
        assertEquals("Diamond Solitaire Ring", text(row(home, R.id.rvHomeTrending, 3, 0), R.id.tvProductItemHorizontal2Name));
        assertEquals("Mens Curb Chain", text(row(home, R.id.rvHomeRecommended, 4, 3), R.id.tvProductListVerticalItemName));
        assertEquals("Mens Signet Ring", text(row(home, R.id.rvHomeMen, 3, 0), R.id.tvProductListGridItemName));

        // ProductAdapter's row through the data-bound layout: the inflate path (viewType 0) and the binding path (1).
        RecyclerView rvWomen = home.findViewById(R.id.rvHomeWomen);
        ProductAdapter adapter = (ProductAdapter) rvWomen.getAdapter();
        ProductViewHolder bound = adapter.onCreateViewHolder(rvWomen, 1);
        adapter.onBindViewHolder(bound, 0);
        // Both holders must expose the binding attached to their own view and show product 0's
        // values, so the two creation paths render alike.
        for (ProductViewHolder h : new ProductViewHolder[]{(ProductViewHolder) rvWomen.getChildViewHolder(women), bound}) {
            assertSame(h.itemBinding, DataBindingUtil.getBinding(h.itemView));
            assertEquals("Classic Gold Ring", text(h.itemView, R.id.tvProductName));
            assertEquals("120 Views", text(h.itemView, R.id.tvProductViews));
            assertEquals("G.W: 5.200 gm, N.W: 4.800 gm", text(h.itemView, R.id.tvProductWeight));
        }

        // Grid tile 1 opens ProductListActivity with its sub-category JSON, holding subcat_id 2,
        // in the data extra.
        row(home, R.id.rvHomeSubCategoryGrid, 3, 1).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("data").contains("\"subcat_id\":\"2\""));
        // The linear list's first tile opens TagsActivity instead of a product list.
        row(home, R.id.rvHomeSubCategoryLinear, 3, 0).performClick();
        assertEquals(TagsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The cart icon needs a login, so when logged out it starts LoginActivity.
        home.findViewById(R.id.ivHomeMyCart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logged in, a "For Women" row's chip adds to the cart, its heart wishes and its tap opens the details.
        TestServer.login("1");
        // Row 3 is product 7; idling lets the sheet fragment commit before its Done button is
        // pressed.
        row(home, R.id.rvHomeWomen, 5, 3).findViewById(R.id.chipProductAddToCart).performClick();
        shadowOf(home.getMainLooper()).idle();
        ((AddToCartFragment) home.getSupportFragmentManager().findFragmentByTag("add_to_cart_fragment")).binding.mbAddToCartDone.performClick();
        TestServer.waitUntil(() -> TestServer.post("api/get_cart", "cs_id", "1").contains("\"p_id\":\"7\""));
        // The heart adds product 7 to the wishlist, and a plain tap on the row then opens its
        // details.
        row(home, R.id.rvHomeWomen, 5, 3).findViewById(R.id.lbProductLike).performClick();
        TestServer.waitUntil(() -> TestServer.post("api/get_wishlist", "cs_id", "1").contains("\"p_id\":\"7\""));
        row(home, R.id.rvHomeWomen, 5, 3).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getStringExtra("p_id"));
    }

    @Test
    public void accountSubscribesAndSignsOut() {
        TestServer.login("1");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ivHomeAccount).performClick();
        shadowOf(home.getMainLooper()).idle();
        // Idling commits the fragment opened by the account icon; its view shows the logged-in
        // customer's name and hides the login link.
        View account = home.getSupportFragmentManager().findFragmentByTag("account_fragment").requireView();
        assertEquals("Asha Patel", text(account, R.id.tvAccountName));
        assertEquals("Version 1.0", text(account, R.id.tvAccountVersion));
        assertEquals(View.GONE, account.findViewById(R.id.tvAccountLogin).getVisibility());

        // Subscribing with an empty field is refused with a toast.
        account.findViewById(R.id.mbAccountNewsLetterSubscribe).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.etAccountNewsLetter)).setText("asha@example.com");
        // requestsTo performs the click and checks that some request to subscribe_newsletter
        // carried the typed address as its email parameter.
        TestServer.requestsTo("subscribe_newsletter", () -> account.findViewById(R.id.mbAccountNewsLetterSubscribe).performClick(),
                r -> r.stream().anyMatch(p -> "asha@example.com".equals(p.get("email"))));

        // Sign out clears the session and switches the fragment to its Guest state at once, so
        // Orders then asks for a login again.
        account.findViewById(R.id.tvAccountSignOut).performClick();
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals("Guest", text(account, R.id.tvAccountName));
        assertEquals(View.VISIBLE, account.findViewById(R.id.tvAccountLogin).getVisibility());
        account.findViewById(R.id.tvAccountOrders).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachNotificationTypeOpensItsScreen() {
        NotificationActivity activity = start(NotificationActivity.class);
        // The seeded notifications come in this order, one per screen, so row i must open
        // screens[i].
        Class<?>[] screens = {HomeActivity.class, ProductListActivity.class, SavingPlanPaymentHistoryActivity.class,
                MySavingPlansActivity.class, CustomOrderActivity.class, KarigarHomeActivity.class};
        for (int i = 0; i < 6; i++) {
            row(activity, R.id.rvNotification, 6, i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void orderedItemsShowQuantityAndTotalWeightAndRemark() {
        TestServer.login("1");
        OrderDetailsActivity activity = start(OrderDetailsActivity.class);
        // Row 0 is a ring of 2 pieces with a remark; row 1 is a chain whose total weight is shown
        // and which has no remark.
        View ring = row(activity, R.id.rvOrderDetails, 2, 0);
        View chain = row(activity, R.id.rvOrderDetails, 2, 1);
        assertEquals("Quantity - 2 Items", text(ring, R.id.tvProductDetailsItemQuantity));
        assertEquals("Total weight: 12.5 gm", text(chain, R.id.tvProductDetailsItemTotalWeight));
        assertEquals(View.GONE, chain.findViewById(R.id.tvProductDetailsItemRemarks).getVisibility());

        // Tapping the remark opens a sheet tagged order_remarks that holds the item's comment.
        ring.findViewById(R.id.tvProductDetailsItemRemarks).performClick();
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("order_remarks");
        assertEquals("Engrave A on the inside", text(sheet.requireView(), R.id.tvOrderRemark));

        // Recycled rows follow their new item: the priced ring's row shows the chain's total
        // weight, and the chain's row hides it for the priced ring.
        OrderDetailsItemAdapter adapter = (OrderDetailsItemAdapter) activity.rvOrderDetails.getAdapter();
        // bindViewHolder rebinds a holder to the other position as recycling would, so each bind
        // must set the total weight's visibility in both directions or stale state stays.
        adapter.bindViewHolder((OrderDetailsItemAdapter.MyViewHolder) activity.rvOrderDetails.getChildViewHolder(ring), 1);
        assertEquals(View.VISIBLE, ring.findViewById(R.id.tvProductDetailsItemTotalWeight).getVisibility());
        adapter.bindViewHolder((OrderDetailsItemAdapter.MyViewHolder) activity.rvOrderDetails.getChildViewHolder(chain), 0);
        assertEquals(View.GONE, chain.findViewById(R.id.tvProductDetailsItemTotalWeight).getVisibility());
    }
}
