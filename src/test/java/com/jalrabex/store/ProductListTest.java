/*
 * Exercises the product grid screen against the test server: filtered page loads, the empty page,
 * tag chips, the sort and filter screens, the add-to-cart sheet, and swipe cards with their
 * details, price and zoom screens. A final unit test covers the weight text of a product. The
 * activity receives its ProductFilter as JSON in the "data" extra. The helpers read the grid
 * through its adapter snapshot and wait for sheets by fragment tag. Tests that change the cart log
 * in customer 1 first, so that cart reads can be checked by that customer id.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ProductListTest extends ServerTest {

    /**
     * Serialises the filter with Gson into the "data" extra, the same form SearchTest decodes from
     * intents the app starts. It returns the controller, not the activity, so a test can recreate
     * the activity.
     */
    private ActivityController<ProductListActivity> start(ProductFilter filter) {
        return Robolectric.buildActivity(ProductListActivity.class,
                new Intent(app, ProductListActivity.class).putExtra("data", new Gson().toJson(filter))).setup();
    }

    private ProductListActivity open(ProductFilter filter) {
        return start(filter).get();
    }

    /**
     * Joins the p_id of each item in the adapter's current snapshot with commas, for example
     * "2,8". Any adapter that is not a ProductsListAdapter gives an empty string, so shows keeps
     * waiting.
     */
    private static String ids(ProductListActivity a) {
        List<String> ids = new ArrayList<>();
        if (a.recyclerView.getAdapter() instanceof ProductsListAdapter)
            for (ProductsData p : ((ProductsListAdapter) a.recyclerView.getAdapter()).snapshot().getItems()) ids.add(p.p_id);
        return String.join(",", ids);
    }

    /** Waits until the grid holds the products ids, in that order. */
    private static void shows(ProductListActivity a, String ids) {
        TestServer.waitUntil(() -> ids.equals(ids(a)));
    }

    /**
     * Waits until a fragment with the tag is attached, then casts it unchecked to the type the
     * caller assigns. A wrong type fails with ClassCastException at the call site.
     */
    private static <T extends Fragment> T sheet(ProductListActivity a, String tag) {
        TestServer.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyPageThenTagChipAndClearReloadWithTheirFilters() {
        ProductFilter filter = new ProductFilter();
        filter.search_str = "no such thing";
        ProductListActivity a = open(filter);
        // The empty-page message is looked up inside the RecyclerView, so the no-result state is
        // drawn within the grid, not as a separate screen view.
        TestServer.waitUntil(() -> a.findViewById(R.id.tvEmptyPageMessage) != null);
        assertEquals("No product found based on your search", text(a.recyclerView, R.id.tvEmptyPageMessage));

        // Four chips load for this search. The third, "Diamond", reloads the grid with only
        // products 2 and 8 and also becomes the header.
        TestServer.waitUntil(() -> a.cgProductListChipGroup.getChildCount() == 4);
        Chip diamond = (Chip) a.cgProductListChipGroup.getChildAt(2);
        assertEquals("Diamond", diamond.getText().toString());
        diamond.performClick();
        shows(a, "2,8");
        assertEquals("Diamond", a.tvProductListHeader.getText().toString());

        // Clear drops both the search string and the tag, so all ten products return in id order.
        a.mbProductListClear.performClick();
        shows(a, "1,2,3,4,5,6,7,8,9,10");
    }

    @Test
    public void sortSheetReordersAndFilterResultReloadsWithItsChips() {
        ProductListActivity a = open(new ProductFilter());
        shows(a, "1,2,3,4,5,6,7,8,9,10");
        TestServer.waitUntil(() -> a.cgProductListChipGroup.getChildCount() == 4);

        // Choosing Weight High To Low reorders the same ten products and dismisses the sheet,
        // which the null lookup confirms.
        a.mbProductListSort.performClick();
        ProductSortFragment sort = sheet(a, "product_sort_fragment");
        assertEquals("Weight High To Low", sort.tvProductSortHighToLow.getText().toString());
        sort.tvProductSortHighToLow.performClick();
        shows(a, "5,10,4,7,3,1,2,6,8,9");
        assertNull(a.getSupportFragmentManager().findFragmentByTag("product_sort_fragment"));

        // The filter screen is started for a result with request code 100 and built from that same
        // intent. Tapping its second subcategory chip finishes it at once with RESULT_OK and
        // subcat_id "2".
        a.mbProductListFilter.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        ProductsFilterActivity filter = Robolectric.buildActivity(ProductsFilterActivity.class, asked.intent).setup().get();
        TestServer.waitUntil(() -> filter.cgProductsFilterSubCategories.getChildCount() == 3 && filter.cgProductsFilterTags.getChildCount() == 4);
        filter.cgProductsFilterSubCategories.getChildAt(1).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("2", result.getStringExtra("subcat_id"));

        // Feeding the result back reloads the list as Chains. The order 5,10,4,6 follows the
        // high-to-low order shown before, not id order, so the chosen sort survives the new
        // subcategory.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("Chains", a.tvProductListHeader.getText().toString());
        shows(a, "5,10,4,6");
        // The chains' three tags replace the four chips rather than join them.
        TestServer.waitUntil(() -> a.cgProductListChipGroup.getChildCount() == 3);
    }

    @Test
    public void addingAProductWithAttributesSendsRowCountsAndPurityAndMarksTheRow() {
        // Logs in customer 1 so the cart reads below can be made by cs_id 1. commit writes the
        // stepper setting synchronously, so it is in place before the activity is built.
        TestServer.login("1");
        // With the stepper hidden, a product in the cart keeps the chip that opens the sheet.
        app.getSharedPreferences("app_setting", 0).edit().putString("show_stepper", "0").commit();
        ProductFilter filter = new ProductFilter();
        filter.search_str = "rope";
        ActivityController<ProductListActivity> c = start(filter);
        ProductListActivity a = c.get();
        shows(a, "4");
        // Waits for the info line to settle at its starting value before the chip is tapped, so
        // the later reading is compared against a loaded state.
        TestServer.waitUntil(() -> "2 items\n16.400g".equals(a.tvProductListInfo.getText().toString()));

        // With the stepper hidden, the grid chip opens the add-to-cart sheet, which lists three
        // attribute rows for this product.
        Chip chip = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chipProductListGridAddToCart);
        chip.performClick();
        AddToCartFragment add = sheet(a, "add_to_cart_fragment");
        TestServer.waitUntil(() -> add.binding.llAddToCartList.getChildCount() == 3);
        // Taps the third child of row 0's picker once and of row 2's picker twice. The reopened
        // sheet later reads 1, 0 and 2, so each tap adds one.
        for (int row : new int[]{0, 2, 2})
            ((ViewGroup) add.binding.llAddToCartList.getChildAt(row).findViewById(R.id.cnpAddToCartItemCount)).getChildAt(2).performClick();
        // The second purity option is 18K, the value sent with each row in custom_pro.
        add.binding.rgAddToCartPurity.getChildAt(1).performClick();
        assertEquals("39.0 grams", add.binding.tvAddToCartSubTitle.getText().toString());
        add.binding.mbAddToCartDone.performClick();
        TestServer.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("add_to_cart_fragment") == null);

        // count "3" is 1 + 2 from the rows. custom_pro holds exactly two entries, pa_id 1 and
        // pa_id 3, so the row left at zero is not sent.
        assertTrue(TestServer.post("api/get_cart", "cs_id", "1").contains("\"count\":\"3\",\"comment\":\"\",\"custom_pro\":"
                + "[{\"pa_id\":\"1\",\"purity\":\"18K\",\"count\":1},{\"pa_id\":\"3\",\"purity\":\"18K\",\"count\":2}]"));
        // 55.400 is the earlier 16.400 plus the 39.0 grams the sheet showed.
        assertTrue(TestServer.post("api/get_cart_count", "cs_id", "1").contains("\"weight\":\"55.400\""));
        // The holder is fetched again because the row is rebound after the add. White chip text
        // marks the product as in the cart.
        chip = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chipProductListGridAddToCart);
        assertEquals(app.getColor(R.color.white), chip.getCurrentTextColor());
        // calculateWeight weighs the just-added product (1 x 12.5 g) before its row is flagged.
        assertEquals("0 items\n13g", a.tvProductListInfo.getText().toString());

        // Opened again, the sheet's rows start at the counts just sent.
        chip.performClick();
        AddToCartFragment again = sheet(a, "add_to_cart_fragment");
        TestServer.waitUntil(() -> again.binding.llAddToCartList.getChildCount() == 3);
        int[] counts = new int[3];
        for (int row = 0; row < 3; row++)
            counts[row] = ((CustomNumberPicker) again.binding.llAddToCartList.getChildAt(row).findViewById(R.id.cnpAddToCartItemCount)).getValue();
        assertArrayEquals(new int[]{1, 0, 2}, counts);

        // Re-created by the system, the sheet has no product to show and closes.
        c.recreate();
        // Idling the main looper lets the restored sheet run its start-up and dismiss itself
        // before the lookup.
        shadowOf(c.get().getMainLooper()).idle();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("add_to_cart_fragment"));
    }

    @Test
    public void swipeCardsOpenAtTheTappedProductWithDetailsPriceAndImage() {
        // Customer 1 is logged in so that the add at the end goes to that customer's cart, which
        // the final count read checks.
        TestServer.login("1");
        ProductListActivity a = open(new ProductFilter());
        shows(a, "1,2,3,4,5,6,7,8,9,10");
        // Tapping the second grid row opens the swipe sheet scrolled to the same adapter position,
        // 1, which holds product 2.
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView cards = ((ProductListFragment) sheet(a, "product_list")).rvProductListSwipe;
        TestServer.waitUntil(() -> cards.findViewHolderForAdapterPosition(1) != null);
        assertEquals(1, ((LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition());
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Diamond Solitaire Ring", text(card, R.id.tvProductListGridName));
        assertEquals("In Stock", text(card, R.id.tvProductListGridInStock));

        // The details, price and zoom screens all open from this one card. The details weight uses
        // the gross-and-net form that getWeightString produces.
        card.findViewById(R.id.mbProductSwipeItemDetails).performClick();
        ProductDetailsFragment details = sheet(a, "product_details_fragment");
        TestServer.waitUntil(() -> details.tvProductDetailsSheetName.getText().length() > 0);
        assertEquals("Diamond Solitaire Ring", details.tvProductDetailsSheetName.getText().toString());
        assertEquals("G.W: 3.900 gm, N.W: 3.500 gm", details.tvProductDetailsSheetWeight.getText().toString());
        assertEquals("18K", details.tvProductDetailsSheetPurity.getText().toString());

        card.findViewById(R.id.mbProductListGridPriceCutOff).performClick();
        ProductPriceFragment price = sheet(a, "price_cut_off");
        // The price sheet's view exists only after its transaction runs, so the test waits for it
        // before reading the metal and total rows.
        TestServer.waitUntil(() -> price.getView() != null);
        assertEquals("₹ 17850", text(price.getView(), R.id.tvProductPriceMetal));
        assertEquals("₹ 67826", text(price.getView(), R.id.tvProductPriceTotal));

        card.performClick();
        // A plain tap on the card opens the zoom screen with p_id "2". Building the screen from
        // that intent shows that it loads the title itself and sets the shared-element transition
        // name.
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals("2", zoom.getStringExtra("p_id"));
        ProductDetailsImageZoomActivity image = Robolectric.buildActivity(ProductDetailsImageZoomActivity.class, zoom).setup().get();
        TestServer.waitUntil(() -> "Diamond Solitaire Ring".equals(image.tvProductDetailsImageZoomTitle.getText().toString()));
        assertEquals("tnMultipleImage", image.ivProductDetailsImageZoom.getTransitionName());

        // Added from its card, the product's chip then sends the stepper's count to the cart.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // The media info provider set just before gives Robolectric's MediaPlayer a result for any
        // data source, so a player given a source during the add can prepare.
        card.findViewById(R.id.chipProductListGridAddToCart).performClick();
        AddToCartFragment add = sheet(a, "add_to_cart_fragment");
        // The sheet's own stepper starts at 1 for a product not yet in the cart. Done sends that
        // count, and the card's chip then reads Update Cart.
        TestServer.waitUntil(() -> add.binding.cnpAddToCartCount.getValue() == 1);
        add.binding.mbAddToCartDone.performClick();
        TestServer.waitUntil(() -> "Update Cart".equals(text(cards.findViewHolderForAdapterPosition(1).itemView, R.id.chipProductListGridAddToCart)));
        View inCart = cards.findViewHolderForAdapterPosition(1).itemView;
        ((CustomNumberPicker) inCart.findViewById(R.id.cnpProductListGridCount)).setValue(3);
        // After the card's stepper is set to 3, the Update Cart chip sends the new count without
        // opening the sheet, and the cart count then reads 5.
        inCart.findViewById(R.id.chipProductListGridAddToCart).performClick();
        TestServer.waitUntil(() -> TestServer.post("api/get_cart_count", "cs_id", "1").contains("\"count\":\"5\""));
    }

    @Test
    public void listAsksPageByPageAndDropsEmptyWeightBounds() {
        ProductFilter filter = new ProductFilter();
        filter.pro_wt_from = "10";
        AtomicReference<ProductListActivity> a = new AtomicReference<>();
        // The grid binding its rows asks for the next page.
        List<Map<String, String>> sent = TestServer.requestsTo("get_products", () -> a.set(open(filter)), r -> r.size() >= 2);
        // requestsTo collects the bodies posted to get_products while the activity opens, until at
        // least two have arrived. shows then waits for the three matching products.
        shows(a.get(), "4,5,10");
        // Pages are 50 rows: the first request asks for 0-50, and binding its rows asks for
        // 50-100.
        assertEquals("0-50", sent.get(0).get("slimit") + "-" + sent.get(0).get("elimit"));
        assertEquals("50-100", sent.get(1).get("slimit") + "-" + sent.get(1).get("elimit"));
        // Only the weight bound that was set is sent. Unset bounds are left out of the body
        // entirely, not sent empty.
        assertEquals("10", sent.get(0).get("pro_wt_from"));
        assertFalse(sent.get(0).containsKey("pro_wt_to"));
        assertFalse(sent.get(0).containsKey("diamond_wt_from"));
    }

    /**
     * Builds a product holding the three weights under test and a fixed total of "500" for the
     * price case.
     */
    private static ProductsData weights(String gross, String net, String stone) {
        ProductsData p = new ProductsData();
        p.pro_gross_weight = gross;
        p.weight = net;
        p.stone_weight = stone;
        p.total = "500";
        return p;
    }

    @Test
    public void weightStringTakesPriceThenGrossAndNetThenGrossNetAndStone() {
        // The cases run in order: price first when the first flag is true; then gross and net when
        // they differ; gross alone when net equals gross or is zero; net with " Grams - " when
        // gross is zero; stone in ct when both are zero; and "" when all three are zero or the
        // second flag is false.
        assertEquals("₹ 500", weights("5.200", "4.800", "0.400").getWeightString(true, true));
        assertEquals("G.W: 5.200 gm, N.W: 4.800 gm", weights("5.200", "4.800", "0.400").getWeightString(false, true));
        assertEquals("5.200 gm", weights("5.200", "5.200", "0.400").getWeightString(false, true));
        assertEquals("5.200 gm", weights("5.200", "0.000", "0.400").getWeightString(false, true));
        assertEquals("4.800 Grams - ", weights("0.000", "4.800", "0.400").getWeightString(false, true));
        assertEquals("0.400 ct - ", weights("0.000", "0.000", "0.400").getWeightString(false, true));
        assertEquals("", weights("0.000", "0.000", "0.000").getWeightString(false, true));
        assertEquals("", weights("5.200", "4.800", "0.400").getWeightString(false, false));
    }
}
