/*
 * Robolectric tests that drive the wishlist, cart and product details screens against TestServer
 * and check both the views and the server's stored state. Each test logs a customer in through
 * TestServer.login where needed and starts a screen with start. It then waits through row until
 * the server-backed list is filled and laid out, clicks views, and polls TestServer.post until the
 * expected cart or wishlist reply appears. sheet finds the add-to-cart fragment that several flows
 * open before its Done button can be pressed.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class CartTest extends ServerTest {

    /**
     * A null intent becomes an explicit one for the class; setup() takes the activity through
     * create, start and resume, so its views and first loads exist before the test touches them.
     */
    private <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent == null ? new Intent(app, c) : intent).setup().get();
    }

    // Waits until the list holds `count` rows of the given adapter type and returns row `i`.
    private View row(RecyclerView rv, Class<?> adapter, int count, int i) {
        // The adapter type is checked along with the count because the list can hold a different
        // adapter with the same number of rows, such as the one-row empty page.
        TestServer.waitUntil(() -> adapter.isInstance(rv.getAdapter()) && rv.getAdapter().getItemCount() == count);
        // View holders exist only after measure and layout. These plain ints act as UNSPECIFIED
        // measure specs of 1080 by 1920, and row i must fall inside that area or the holder lookup
        // returns null.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private AddToCartFragment sheet(AppCompatActivity a) {
        // The fragment may appear only after the click returns, so the tag lookup is polled before
        // the cast.
        TestServer.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("add_to_cart_fragment") != null);
        AddToCartFragment f = (AddToCartFragment) a.getSupportFragmentManager().findFragmentByTag("add_to_cart_fragment");
        // Waiting for the picker to hold 1 keeps callers from pressing Done before the sheet has
        // set its count.
        TestServer.waitUntil(() -> f.binding.cnpAddToCartCount.getValue() == 1);
        return f;
    }

    @Test
    public void wishlistListsTheLikedProducts() {
        // Customer 1's wishlist on the server holds one product, p_id 2, which row 0 shows with
        // gross and net weights on two lines.
        TestServer.login("1");
        WishListActivity a = start(WishListActivity.class, null);
        View r = row(a.findViewById(R.id.rvWishList), WishListAdapter.class, 1, 0);
        assertEquals("Diamond Solitaire Ring", text(r, R.id.tvLayoutWishListName));
        assertEquals("G.W: 3.900 gm\nN.W: 3.500 gm", text(r, R.id.tvLayoutWishListWeight));
        // A tap on the row starts ProductDetailsActivity with the product id in the p_id extra.
        r.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("p_id"));
    }

    @Test
    public void unlikingTheLastProductLeavesTheEmptyPage() {
        TestServer.login("1");
        WishListActivity a = start(WishListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rvWishList);
        // The like button's click removes the only product; the test polls the server until no
        // p_id remains in the wishlist reply.
        row(rv, WishListAdapter.class, 1, 0).findViewById(R.id.lbLayoutWishListDelete).performClick();
        TestServer.waitUntil(() -> !TestServer.post("api/get_wishlist", "cs_id", "1").contains("p_id"));
        // Advancing the main looper 500 ms lets posted or delayed UI updates run before the list
        // is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Any adapter type is accepted here because the empty page replaces WishListAdapter with a
        // one-row adapter.
        View empty = row(rv, RecyclerView.Adapter.class, 1, 0);
        assertFalse(rv.getAdapter() instanceof WishListAdapter);
        assertEquals("Your wishlist is empty", text(empty, R.id.tvEmptyPageMessage));
    }

    @Test
    public void moveToCartMovesTheProductIntoTheCart() {
        TestServer.login("1");
        WishListActivity a = start(WishListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rvWishList);
        // The move chip opens the add-to-cart sheet; pressing Done there puts p_id 2 in the cart,
        // and the wishlist list empties.
        row(rv, WishListAdapter.class, 1, 0).findViewById(R.id.chipLayoutWishListMoveToCart).performClick();
        sheet(a).binding.mbAddToCartDone.performClick();
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(TestServer.post("api/get_cart", "cs_id", "1").contains("\"p_id\":\"2\""));
        assertFalse(TestServer.post("api/get_wishlist", "cs_id", "1").contains("p_id"));
    }

    @Test
    public void cartListsItsProductsAndCountAndRemarkChangesReachTheServer() {
        // Gives every MediaPlayer data source default media info, which Robolectric's shadow
        // player needs before it accepts a source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        TestServer.login("1");
        CartActivity a = start(CartActivity.class, null);
        TextView total = a.findViewById(R.id.tvCartTotal);
        // Customer 1's cart holds one line of 2 pieces at 8.200 g each, which gives the total 2
        // items, 16.400 g.
        View r = row(a.findViewById(R.id.rvCart), CartListAdapter.class, 1, 0);
        TestServer.waitUntil(() -> total.getText().toString().equals("2 items, 16.400 g"));
        assertEquals("Mens Signet Ring", text(r, R.id.tvCartItemName));
        assertEquals("Size 18", text(r, R.id.etCartItemRemark));
        CustomNumberPicker picker = r.findViewById(R.id.cnpCartItemCount);
        assertEquals(2, picker.getValue());
        // Child 2 of the picker raises the count from 2 to 3, so the total becomes 3 × 8.200 g =
        // 24.600 g and the server's cart count follows to 3.
        picker.getChildAt(2).performClick();
        TestServer.waitUntil(() -> total.getText().toString().equals("3 items, 24.600 g"));
        assertTrue(TestServer.post("api/get_cart_count", "cs_id", "1").contains("\"count\":\"3\""));

        ((EditText) r.findViewById(R.id.etCartItemRemark)).setText("Size 20");
        // The remark button sends the edited text, and polling get_cart confirms that it reached
        // the server.
        r.findViewById(R.id.mbCartItemRemark).performClick();
        TestServer.waitUntil(() -> TestServer.post("api/get_cart", "cs_id", "1").contains("Size 20"));
        // The remark goes with a count of 1 (Fav.updateCart); the row and the totals follow.
        TestServer.waitUntil(() -> total.getText().toString().equals("1 items, 8.200 g"));
        // The row is fetched again because the update may rebind or replace the holder read
        // earlier.
        assertEquals(1, ((CustomNumberPicker) row(a.findViewById(R.id.rvCart), CartListAdapter.class, 1, 0)
                .findViewById(R.id.cnpCartItemCount)).getValue());
    }

    @Test
    public void detailsShowTheProductOfTheExtrasAndAddItToTheCart() {
        Intent intent = new Intent(app, ProductDetailsActivity.class).putExtra("p_id", "2")
                .putExtra("pro_name", "Diamond Solitaire Ring").putExtra("image", MyConfig.CLOUDINARY_DEFAULT + "p2")
                .putExtra("is_cart", "0").putExtra("pro_purity", "18K");
        ProductDetailsActivity a = start(ProductDetailsActivity.class, intent);
        TextView name = a.findViewById(R.id.tvProductDetailsName), weight = a.findViewById(R.id.tvProductDetailsWeight);
        // The name comes straight from the extras and is checked at once, while the weight line
        // arrives later and so is polled.
        assertEquals("Diamond Solitaire Ring", name.getText().toString());
        assertEquals("tnProductTitle", name.getTransitionName());
        assertEquals("tnProductImage", a.findViewById(R.id.ivProductDetailsImage).getTransitionName());
        TestServer.waitUntil(() -> weight.getText().toString().equals("G.W: 3.900 gm, N.W: 3.500 gm"));

        TextView add = a.findViewById(R.id.mbProductDetailsAddToCart);
        // Logged out, the add button starts LoginActivity instead of opening the sheet.
        add.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestServer.login("1");
        // After login the same click opens the sheet, and once Done goes through the button reads
        // In Cart.
        add.performClick();
        sheet(a).binding.mbAddToCartDone.performClick();
        TestServer.waitUntil(() -> add.getText().toString().equals("In Cart"));
        assertTrue(TestServer.post("api/get_cart", "cs_id", "1").contains("\"p_id\":\"2\""));
    }

    @Test
    public void aRefusedWishlistAddUnlikesTheButton() {
        // Fav.addToWishList for product 3 is expected to be refused by the server, and the button,
        // set liked beforehand, must end up unliked.
        LikeButton button = new LikeButton(app);
        button.setLiked(true);
        Fav.addToWishList(app, "3", button);
        TestServer.waitUntil(() -> !button.isLiked());
    }
}
