/*
 * Builds the home screen, where the header icons open search, notifications, wish list, cart and
 * an account panel, and a chain of requests fills the lists. getSettings runs first and, whether
 * it succeeds or fails, calls getData, which requests the sub-categories and then fires five
 * product requests, one per flag. Each response fills only its own list, so the sections appear in
 * whatever order the server answers. Only the women section keeps one adapter for the activity's
 * whole life and receives new lists through submitList; every other list gets a fresh adapter with
 * each response.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.DataModelAppSetting;
import com.jalrabex.store.models.DataModelProductList;
import com.jalrabex.store.models.DataModelSubCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: loads the store's switches, then the sub-categories and one product section per
 * ProductFilter flag.
 */
public class HomeActivity extends AppCompatActivity {
    Context context;
    SessionManager sessionManager;
    ImageView ivHomeSearch, ivHomeNotification, ivHomeWishList, ivHomeMyCart, ivHomeAccount;
    RecyclerView rvHomeSubCategoryGrid, rvHomeSubCategoryLinear, rvHomeNew, rvHomeTrending, rvHomeRecommended, rvHomeMen, rvHomeWomen;
    /**
     * Made at field init and attached in fromXml, before any data exists; the is_women response
     * later feeds it through submitList, which diffs with ProductsData.diff.
     */
    ProductAdapter productAdapter = new ProductAdapter(ProductsData.diff);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Set before SessionManager and every request below, since they all take it as their
        // Context.
        context = this;
        sessionManager = new SessionManager(context);
        // Views must be found before listener() attaches click handlers to them, and before
        // getSettings() starts requests whose callbacks fill the lists.
        fromXml();
        listener();
        getSettings();
    }

    private void fromXml() {
        ivHomeSearch = findViewById(R.id.ivHomeSearch);
        ivHomeNotification = findViewById(R.id.ivHomeNotification);
        ivHomeWishList = findViewById(R.id.ivHomeWishList);
        ivHomeMyCart = findViewById(R.id.ivHomeMyCart);
        ivHomeAccount = findViewById(R.id.ivHomeAccount);
        rvHomeSubCategoryGrid = findViewById(R.id.rvHomeSubCategoryGrid);
        rvHomeSubCategoryLinear = findViewById(R.id.rvHomeSubCategoryLinear);
        rvHomeNew = findViewById(R.id.rvHomeNew);
        rvHomeTrending = findViewById(R.id.rvHomeTrending);
        rvHomeRecommended = findViewById(R.id.rvHomeRecommended);
        rvHomeMen = findViewById(R.id.rvHomeMen);
        rvHomeWomen = findViewById(R.id.rvHomeWomen);
        // Sub-categories show twice, as a three-column grid and as a vertical list; men and women
        // use two-column grids, and new and trending scroll sideways.
        rvHomeSubCategoryGrid.setLayoutManager(new GridLayoutManager(context, 3));
        rvHomeSubCategoryLinear.setLayoutManager(new LinearLayoutManager(context));
        rvHomeNew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvHomeTrending.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvHomeRecommended.setLayoutManager(new LinearLayoutManager(context));
        rvHomeMen.setLayoutManager(new GridLayoutManager(context, 2));
        rvHomeWomen.setLayoutManager(new GridLayoutManager(context, 2));
        // Only this list gets its adapter up front; the others have none until their response
        // arrives, and never get one if it fails.
        rvHomeWomen.setAdapter(productAdapter);
    }

    private void listener() {
        ivHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });

        ivHomeNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NotificationActivity.class));
            }
        });

        ivHomeWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wish list and cart need a session; without one, the login page opens with the
                // default message instead.
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, WishListActivity.class));
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        ivHomeMyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, CartActivity.class));
                } else {
                    AppConfig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        ivHomeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account panel is added over android.R.id.content and put on the back stack,
                // so Back removes it rather than closing the activity; each tap adds another
                // instance.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new AccountFragment(), "account_fragment")
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    // The sections load after the switches, so their rows show price or weight as the store says.
    private void getSettings() {
        new GsonRequest<DataModelAppSetting>(context, MyConfig.URL + "get_app_settings", null, DataModelAppSetting.class, new ApiCallBack<DataModelAppSetting>() {
            @Override
            public void onSuccess(DataModelAppSetting model) {
                // Saving runs before getData(), so the settings are stored before any section's
                // request is even sent.
                new AppSetting(context).save(model.data);
                getData();
            }

            @Override
            public void onError(String error) {
                // A failed settings call is not shown to the user; the sections still load, and
                // nothing new is saved.
                getData();
            }
        });
    }

    private void getData() {
        new GsonRequest<DataModelSubCategory>(context, MyConfig.URL + "get_subcategories", null, DataModelSubCategory.class, new ApiCallBack<DataModelSubCategory>() {
            @Override
            public void onSuccess(DataModelSubCategory model) {
                // Both sub-category lists get the same model.data; the linear one also takes an
                // empty string as its third argument.
                rvHomeSubCategoryGrid.setAdapter(new SubCategoryAdapterGrid(context, model.data));
                rvHomeSubCategoryLinear.setAdapter(new SubCategoryAdapterLinear(context, model.data, ""));
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
        // These five requests go out right after the sub-category request, without waiting for it;
        // each sends one flag and is handled on its own.
        getProducts("is_new");
        getProducts("tre_pro");
        getProducts("rec_pro");
        getProducts("is_men");
        getProducts("is_women");
    }

    private void getProducts(String flag) {
        Map<String, String> params = new HashMap<>();
        // The flag is the parameter name and "1" is its value, for example is_men=1, sent beside
        // the keys GsonRequest adds.
        params.put(flag, "1");
        new GsonRequest<DataModelProductList>(context, MyConfig.URL + "get_products", params, DataModelProductList.class, new ApiCallBack<DataModelProductList>() {
            @Override
            public void onSuccess(DataModelProductList model) {
                // The captured flag picks the target list, so each reply lands in its own section
                // whatever order the replies arrive in.
                switch (flag) {
                    case "is_new":
                        rvHomeNew.setAdapter(new ProductListAdapterHorizontal(context, model.products));
                        break;
                    case "tre_pro":
                        rvHomeTrending.setAdapter(new ProductListAdapterHorizontal2(context, model.products));
                        break;
                    case "rec_pro":
                        rvHomeRecommended.setAdapter(new ProductListAdapterVertical(context, model.products));
                        break;
                    case "is_men":
                        rvHomeMen.setAdapter(new ProductListAdapterGrid(context, model.products));
                        break;
                    // "is_women" falls here, as would any flag not listed above.
                    default:
                        productAdapter.submitList(model.products);
                }
            }

            @Override
            public void onError(String error) {
                // Each failed request shows its own toast, so one load can show up to six.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
