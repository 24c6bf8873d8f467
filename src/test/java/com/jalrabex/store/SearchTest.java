/*
 * Tests the search screen, its tag list, the tags screen for a subcategory, and subcategory rows.
 * Each flow ends by starting another screen. Each test waits for rows loaded from the test server,
 * taps one, and checks the started intent. For the product list, that check decodes the
 * ProductFilter carried as JSON in the "data" extra.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelSubCategory;
import com.jalrabex.store.models.SubCategoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SearchTest extends ServerTest {

    /** Waits until the list shows n rows and returns the text of row i's view id. */
    private static String rowText(RecyclerView rv, int n, int i, int id) {
        // Waits for both the adapter's item count and at least one laid-out child, since
        // findViewHolderForAdapterPosition returns null before layout.
        TestServer.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /** Waits until Glide has put the served image into row i's view id. */
    private static void imageShown(RecyclerView rv, int i, int id) {
        ImageView image = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
        TestServer.waitUntil(() -> image.getDrawable() != null);
    }

    private static ProductFilter listOpened(Activity activity) {
        // Consumes the next started intent, checks that it targets the product list, and decodes
        // its filter from the "data" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        return new Gson().fromJson(next.getStringExtra("data"), ProductFilter.class);
    }

    @Test
    public void typingSuggestsAndSubmittingOpensTheSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView searchView = activity.findViewById(R.id.svSearchMain);
        // Passing false only updates the query, so suggestions appear without the list opening.
        // The upper-case "RING" still matches "Classic Gold Ring", the first of three rows.
        searchView.setQuery("RING", false);
        RecyclerView rv = activity.findViewById(R.id.rvSearchMain);
        assertEquals("Classic Gold Ring", rowText(rv, 3, 0, R.id.tvSearchItemName));

        // Tapping a suggestion opens product details with that product's id and name.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("p_id"));
        assertEquals("Classic Gold Ring", details.getStringExtra("pro_name"));

        // Submitting opens the list with the query as both the search string and the title.
        searchView.setQuery("ring", true);
        ProductFilter filter = listOpened(activity);
        assertEquals("ring", filter.search_str);
        assertEquals("ring", filter.title);
    }

    @Test
    public void aSearchTagOpensItsList() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView tags = activity.findViewById(R.id.rvSearchTags);
        // The tags load by themselves when the screen starts. The first, Bridal, opens the list
        // filtered by tag id "1".
        assertEquals("Bridal", rowText(tags, 4, 0, R.id.chipTagItemMain));
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductFilter filter = listOpened(activity);
        assertEquals("1", filter.tag_id);
        assertEquals("Bridal", filter.title);
    }

    @Test
    public void tagsOfASubCategoryOpenTheListByBoth() {
        // buildActivity sets the component, so the intent carries only the subcat_id and title
        // extras, and the title is shown in the header.
        Intent intent = new Intent().putExtra("subcat_id", "1").putExtra("title", "Rings");
        TagsActivity activity = Robolectric.buildActivity(TagsActivity.class, intent).setup().get();
        assertEquals("Rings", ((TextView) activity.findViewById(R.id.tvTagsTitle)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rvTags);
        // Rings (products 1-3) carry Bridal, Daily Wear and Diamond.
        assertEquals("Daily Wear", rowText(rv, 3, 1, R.id.tvSubCategoryLinearItemName));
        // "2 Products" counts only the Rings products that carry Daily Wear.
        assertEquals("2 Products", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvSubCategoryLinearItemQuantity)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ProductFilter filter = listOpened(activity);
        // The list filter keeps both the subcategory from the intent and the tapped tag.
        assertEquals("1", filter.subcat_id);
        assertEquals("2", filter.tag_id);
        assertEquals("Daily Wear", filter.title);
    }

    @Test
    public void subCategoryRowsOpenTagsOrTheList() {
        // Loads the real subcategory rows from the server and sets the second row's tag count to
        // "0" to reach the other branch.
        List<SubCategoryModel> subcats = new Gson().fromJson(TestServer.post("api/get_subcategories"), DataModelSubCategory.class).data;
        subcats.get(1).tag_count = "0";
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter's RecyclerView is added to the activity's content so its rows are laid out
        // and can be clicked.
        rv.setAdapter(new SubCategoryAdapterLinear(activity, subcats, ""));
        activity.addContentView(rv, new ViewGroup.LayoutParams(-1, -1));
        assertEquals("3 Products", rowText(rv, 3, 0, R.id.tvSubCategoryLinearItemQuantity));
        imageShown(rv, 0, R.id.ivSubCategoryLinearItemImage);

        // A subcategory with tags opens TagsActivity with its id and name.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tags = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("1", tags.getStringExtra("subcat_id"));
        assertEquals("Rings", tags.getStringExtra("title"));

        // With tag_count "0", the row skips the tags screen and opens the list for subcategory 2.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", listOpened(activity).subcat_id);
    }
}
