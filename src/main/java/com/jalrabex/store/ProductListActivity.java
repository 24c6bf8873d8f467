/*
 * Shows a paged two-column grid of products chosen by a ProductFilter that arrives as JSON, and
 * lets the user re-sort, clear, re-filter or tap a tag to reload it. open serializes the filter
 * into the "data" extra, and onCreate parses it back, hands it to ProductViewModel, binds the
 * views and listeners, and starts requests for tags, contact details and cart totals. The shared
 * filter field holds the current query: every sort choice, clear, filter result and tag tap
 * changes or replaces it, then passes it to viewModel.setNew. Cart totals come back through the
 * CartUpdateInterface callbacks and are shown in tvProductListInfo.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.objects.AlertAction;
import com.jalrabex.store.models.CartUpdateModel;
import com.jalrabex.store.models.ContactUsModel;
import com.jalrabex.store.models.ModelTagsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartUpdateInterface so that UpdateCartDetails can report cart totals, or a failure,
 * back to this screen.
 */
public class ProductListActivity extends AppCompatActivity implements CartUpdateInterface {

    /**
     * Owns the paging flow and the isLoading and isEmpty LiveData that init observes; setNew makes
     * it reload for a changed filter.
     */
    private ProductViewModel viewModel;
    /**
     * Receives every PagingData emission alongside the grid adapter created in init.
     */
    ProductSwipeListAdapter swipeAdapter;
    AppSetting appSetting;
    RecyclerView recyclerView;
    ImageView ivProductListBack, ivProductListMyCart, ivProductListWishList, ivProductListSearch, ivProductListWhatsApp, ivProductListCall;
    TextView tvProductListHeader, tvProductListInfo;
    ChipGroup cgProductListChipGroup;
    LinearLayout llProductListMain, llProductListEmptyScreen;
    HorizontalScrollView hsvProductListTags;
    MaterialButton mbProductListClear, mbProductListSort, mbProductListFilter, mbProductListBrowse;
    LinearProgressIndicator progressBar;
    Context context;
    SessionManager sessionManager;
    /**
     * The current query; the default instance is replaced in onCreate by the one parsed from the
     * intent.
     */
    ProductFilter filter = new ProductFilter();
    /**
     * Latest tag response; chip click handlers read it by index at click time, so it must still
     * match the chips built by setTag.
     */
    ModelTagsData modelTagsData;
    /**
     * Filled only by a successful contact response, and the WhatsApp and call buttons get their
     * click handlers at that same moment.
     */
    ContactUsModel contactUsModel;
    String urlTags = MyConfig.URL + "get_corp_tags";
    UpdateCartDetails updateCartDetails;

    /**
     * Serializes the filter with Gson so that onCreate can rebuild it from the "data" extra. A
     * logged-in user always gets the list; otherwise a lock setting of "0" opens it, "1" opens the
     * login page with an empty message, and any other value does nothing.
     */
    public static void open(Context context, ProductFilter filter) {
        Intent intent = new Intent(context, ProductListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(filter));
        intent.putExtras(bundle);
        if (new SessionManager(context).isLoggedIn()) {
            context.startActivity(intent);
        } else {
            switch (new AppSetting(context).getHasLock()) {
                case "0":
                    context.startActivity(intent);
                    break;
                case "1":
                    AppConfig.openLoginPage(context, "");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme string picks one of three layouts; each must define every view id looked up in
        // fromXml, or those lookups return null.
        switch (getResources().getString(R.string.jalrabex_app_theme)) {
            case "a":
                setContentView(R.layout.activity_product_list_a);
                break;
            case "b":
                setContentView(R.layout.activity_product_list_b);
                break;
            default:
                setContentView(R.layout.activity_product_list);
                break;
        }
        // Falls back to an empty filter's JSON when there are no extras or no "data" key, so Gson
        // always gets a parseable filter.
        Bundle extras = getIntent().getExtras();
        String data = new Gson().toJson(new ProductFilter());
        if (extras != null) {
            data = extras.getString("data", new Gson().toJson(new ProductFilter()));
        }
        filter = new Gson().fromJson(data, ProductFilter.class);
        context = ProductListActivity.this;
        // ViewModelProvider hands back the same ProductViewModel across configuration changes, and
        // the parsed filter is given to it before any observer is attached.
        viewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        viewModel.initPagination(filter);
        AppConfig.checkInternet(context);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // A screenshot setting of "0" sets FLAG_SECURE, which stops screenshots and screen
        // recording of this window.
        if (appSetting.getScreenShot().equalsIgnoreCase("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The listener is registered before getCartData is called at the end of onCreate, so the
        // cart response reaches onDataReceived or onError.
        updateCartDetails = new UpdateCartDetails(context, this);
        updateCartDetails.setOnCartUpdateListeners(this);
        // fromXml must run first because listener, setPreloadData, init and the response handlers
        // all use the views it looks up.
        fromXml();
        listener();
        setPreloadData();
        getTagData();
        init();
        getContactData();
        updateCartDetails.getCartData();
    }

    private void fromXml() {
        recyclerView = findViewById(R.id.rvProductListMain);
        ivProductListBack = findViewById(R.id.ivProductListBack);
        tvProductListHeader = findViewById(R.id.tvProductListHeader);
        ivProductListMyCart = findViewById(R.id.ivProductListMyCart);
        ivProductListWishList = findViewById(R.id.ivProductListWishList);
        cgProductListChipGroup = findViewById(R.id.cgProductListChipGroup);
        // The chip group slides in from the right when it is first shown.
        Animation animRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        cgProductListChipGroup.setAnimation(animRight);
        mbProductListClear = findViewById(R.id.mbProductListClear);
        mbProductListSort = findViewById(R.id.mbProductListSort);
        mbProductListFilter = findViewById(R.id.mbProductListFilter);
        progressBar = findViewById(R.id.piProductListMain);
        mbProductListBrowse = findViewById(R.id.mbProductListBrowse);
        llProductListMain = findViewById(R.id.llProductListMain);
        llProductListEmptyScreen = findViewById(R.id.llProductListEmptyScreen);
        hsvProductListTags = findViewById(R.id.hsvProductListTags);
        ivProductListSearch = findViewById(R.id.ivProductListSearch);
        ivProductListWhatsApp = findViewById(R.id.ivProductListWhatsApp);
        ivProductListCall = findViewById(R.id.ivProductListCall);
        tvProductListInfo = findViewById(R.id.tvProductListInfo);
    }

    private void listener() {
        ivProductListSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SearchActivity in the task and clears
                // whatever sits above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        ivProductListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivProductListMyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, CartActivity.class));
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        ivProductListWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, WishListActivity.class));
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        mbProductListSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Theme "a" shows ProductSortFragment as a dialog; every other theme uses the
                // AlertView from setAlertView.
                switch (getResources().getString(R.string.jalrabex_app_theme)) {
                    case "a":
                        ProductSortFragment productSortFragment = ProductSortFragment.newInstance("", "");
                        productSortFragment.show(getSupportFragmentManager(), "product_sort_fragment");
                        break;
                    default:
                        setAlertView();
                        break;
                }
            }
        });

        mbProductListClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole filter with an empty one, which drops the category, tag,
                // gender flags and sort; the header text is left as it was because setPreloadData
                // isn't called here.
                filter = new ProductFilter();
                viewModel.setNew(filter);
            }
        });

        mbProductListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductsFilterActivity.class);
                // Request code 100 is the one onActivityResult checks before it reads the chosen
                // filter values.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            }
        });

        mbProductListBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductListActivity.this, HomeActivity.class));
            }
        });

        tvProductListInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductListActivity.this, CartActivity.class));
            }
        });
    }

    /**
     * Shows one pair of sort actions that depends on the show-price setting, plus the date pair.
     * Each action sends its code to setNew: price gives "5" and "6", weight gives "3" and "4", and
     * new or old gives "1" and "2".
     */
    void setAlertView(){
        AlertView alertView = new AlertView("Sort!", "Sort Products by type", AlertStyle.IOS);
        if (appSetting.getShowPrice().equalsIgnoreCase("1")){
            alertView.addAction(new AlertAction("Price High To Low", AlertActionStyle.DEFAULT, action -> {
                setNew("5");
            }));
            alertView.addAction(new AlertAction("Price Low To High", AlertActionStyle.DEFAULT, action -> {
                setNew("6");
            }));
        }else {
            alertView.addAction(new AlertAction("Weight High To Low", AlertActionStyle.DEFAULT, action -> {
                setNew("3");
            }));
            alertView.addAction(new AlertAction("Weight Low To High", AlertActionStyle.DEFAULT, action -> {
                setNew("4");
            }));
        }
        alertView.addAction(new AlertAction("New To Old", AlertActionStyle.DEFAULT, action -> {
            setNew("1");
        }));
        alertView.addAction(new AlertAction("Old To New", AlertActionStyle.DEFAULT, action -> {
            setNew("2");
        }));

        alertView.show(ProductListActivity.this);
    }

    /**
     * Changes only the sort field, so the category, tag and title already chosen stay in effect
     * for the reload.
     */
    public void setNew(String sort){
        filter.sort = sort;
        viewModel.setNew(filter);
    }

    void setPreloadData() {
        tvProductListHeader.setText(filter.title);
    }

    /**
     * Both adapters take every PagingData emission through submitData, tied to this activity's
     * lifecycle.
     */
    void init() {
        viewModel.initPagination(filter);
        ProductsListAdapter adapter = new ProductsListAdapter(ProductListActivity.this);
        swipeAdapter = new ProductSwipeListAdapter(ProductListActivity.this);
        recyclerView.setAdapter(adapter);
        viewModel.pagingDataFlow.observe(ProductListActivity.this, new Observer<PagingData<ProductsData>>() {
            @Override
            public void onChanged(PagingData<ProductsData> productPagingData) {
                adapter.submitData(getLifecycle(), productPagingData);
                swipeAdapter.submitData(getLifecycle(), productPagingData);
            }
        });

        viewModel.isLoading.observe(ProductListActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Shows the progress indicator while the view model reports loading and hides it
                // otherwise.
                if (aBoolean) {
                    progressBar.show();
                } else {
                    progressBar.hide();
                }
            }
        });

        viewModel.isEmpty.observe(ProductListActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // An empty result hands the RecyclerView to MyConfig.showEmptyPage. Any non-empty
                // report sets a fresh two-column GridLayoutManager and attaches the adapter again,
                // so the grid comes back after an earlier empty result.
                if (aBoolean) {
                    MyConfig.showEmptyPage(context, recyclerView, "No product found based on your search");
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-empty extras overwrite filter fields. For example, a result with subcat_id "7"
        // and an empty title changes the subcategory and leaves the header as it was. The list
        // then reloads, and the tags are fetched again because that request sends the filter's
        // category and subcategory.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("subcat_id") != null && !data.getStringExtra("subcat_id").isEmpty()) {
                filter.subcat_id = data.getStringExtra("subcat_id");
            }
            if (data.getStringExtra("tag_id") != null && !data.getStringExtra("tag_id").isEmpty()) {
                filter.tag_id = data.getStringExtra("tag_id");
            }
            if (data.getStringExtra("title") != null && !data.getStringExtra("title").isEmpty()) {
                filter.title = data.getStringExtra("title");
                setPreloadData();
            }
            viewModel.setNew(filter);
            getTagData();
        }
    }

    /**
     * Posts the API credentials and session values together with the filter's category,
     * subcategory and gender flags. A status of "true" parses the tag list and shows the chip row,
     * or hides it when the list is empty. Any other status leaves the row as it was.
     */
    private void getTagData() {
        StringRequest getTags = new StringRequest(Request.Method.POST, urlTags, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        Gson gson = new Gson();
                        // Converts the whole response object back to a string so that Gson can map
                        // its top-level fields, including the data list, onto ModelTagsData.
                        modelTagsData = gson.fromJson(String.valueOf(jsonObject), ModelTagsData.class);
                        if (!modelTagsData.getData().isEmpty() && modelTagsData.getData().size() != 0) {
                            setTag();
                            hsvProductListTags.setVisibility(View.VISIBLE);
                        } else {
                            hsvProductListTags.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                params.put("cs_id", sessionManager.getCsId());
                params.put("cat_id", filter.cat_id);
                params.put("subcat_id", filter.subcat_id);
                params.put("is_men", filter.is_men);
                params.put("is_women", filter.is_women);
                params.put("is_kids", filter.is_kids);
                return params;
            }
        };
        // Waits up to 30000 ms per attempt and uses Volley's default retry count and backoff
        // multiplier.
        getTags.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley runs the request off the main thread and delivers the callbacks on the main
        // thread, so the handlers can change views directly.
        MySingleton.getInstance(context).addToRequestQueue(getTags);
    }

    /**
     * Clears the old chips first, so a repeated tag response replaces the row instead of adding to
     * it.
     */
    private void setTag() {
        cgProductListChipGroup.removeAllViews();
        for (int i = 0; i < modelTagsData.getData().size(); i++) {
            String chipText = modelTagsData.getData().get(i).getCt_name();
            Chip chip = new Chip(ProductListActivity.this);
            chip.setText(chipText);
            switch (getResources().getString(R.string.jalrabex_app_theme)) {
                case "a":
                    chip.setTextAppearance(R.style.chipTextAppearance_a);
                    break;
                default:
                    chip.setChipCornerRadius(10f);
                    chip.setTextAppearance(R.style.chipTextAppearance);
                    break;
            }
            chip.setTextStartPadding(30f);
            chip.setTextEndPadding(30f);
            chip.setClickable(true);
            chip.setCheckable(false);
            // Copies the loop index into a final local because the anonymous click handler can
            // only capture effectively final variables.
            final int finalIndex = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tag tap starts from a blank filter with only the title and tag id set, so
                    // any category, subcategory, gender flags and sort chosen earlier are cleared.
                    filter = new ProductFilter();
                    filter.title = modelTagsData.getData().get(finalIndex).getCt_name();
                    filter.tag_id = modelTagsData.getData().get(finalIndex).getCt_id();
                    setPreloadData();
                    viewModel.setNew(filter);
                }
            });
            cgProductListChipGroup.addView(chip);
        }
    }

    /**
     * Fetches the store's contact details with the session credentials. Only a "true" status
     * attaches the WhatsApp and call handlers, so those buttons do nothing until this succeeds.
     */
    public void getContactData() {
        String url = MyConfig.URL + "get_contact_us";
        StringRequest getContact = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        contactUsModel = gson.fromJson(String.valueOf(data), ContactUsModel.class);
                        ivProductListWhatsApp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Opens a WhatsApp chat with the store's number
                                    Uri uri = Uri.parse("https://wa.me/+91" + contactUsModel.getCorp_wsp());
                                    Intent sendIntent = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    context.startActivity(sendIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        ivProductListCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Puts a fixed prefix in front of the stored number and builds a
                                // tel: URI. ACTION_DIAL only opens the dialer with the number
                                // filled in, so no call permission is needed.
                                String phoneNo = "+91" + contactUsModel.getCorp_mno();
                                String url = "tel:" + phoneNo.trim();
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A non-"true" contact status shows this toast, and the contact buttons
                        // stay without handlers.
                        Toast.makeText(context, "No Products Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                params.put("cs_id", sessionManager.getCsId());
                return params;
            }
        };
        getContact.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(getContact);
    }

    /**
     * Counts items whose is_cart is "1" and adds count times weight for those items. The item
     * matching productId is also added even if it isn't in the cart yet, but it doesn't raise the
     * count. For example, in-cart items (2 × 5.5) and (1 × 10) plus a not-yet-carted target (1 ×
     * 3) give "2 items" and 24g. Non-numeric count or weight strings throw NumberFormatException.
     */
    public void calculateWeight(List<ProductsData> data, String productId){
        double weight = 0;
        int count = 0;
        for (ProductsData innerData : data) {
            if (innerData.is_cart.equalsIgnoreCase("1")){
                count++;
            }
            if (innerData.is_cart.equalsIgnoreCase("1") || innerData.p_id.equalsIgnoreCase(productId)){
                weight = weight + (Integer.parseInt(innerData.count) * Double.parseDouble(innerData.weight));
            }
        }
        // Math.round rounds the total to the nearest whole gram before it is shown.
        tvProductListInfo.setText(count + " items\n" + Math.round(weight) + "g");
        tvProductListInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReceived(CartUpdateModel cartUpdateModel) {
        Log.e("CartData", "recieved");
        tvProductListInfo.setText(cartUpdateModel.getCount() + " items\n" + cartUpdateModel.getWeight() + "g");
        tvProductListInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        tvProductListInfo.setVisibility(View.GONE);
    }
}
