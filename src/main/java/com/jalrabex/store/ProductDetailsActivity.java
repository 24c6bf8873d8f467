/*
 * Product screen that fills in at once from the launching intent's extras and then refreshes from
 * the server. onCreate binds the views, shows name, purity and image from the extras, marks the
 * cart button when is_cart is "1", wires the clicks and starts the get_product_details request.
 * The success handler stores the server product in productsData, and the add-to-cart button needs
 * that value: until the response arrives, a logged-in tap does nothing. A successful add marks the
 * button the same way the is_cart extra does.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.DataModelProductDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the product of the extras p_id, pro_name, image, is_cart and pro_purity: image and name at
 * once (paired with the rows' tnProductImage / tnProductTitle), the rest from get_product_details.
 */
public class ProductDetailsActivity extends AppCompatActivity {
    Context context;
    ImageView ivProductDetailsBack, ivProductDetailsImage;
    TextView tvProductDetailsName, tvProductDetailsWeight, tvProductDetailsPurity;
    MaterialButton mbProductDetailsAddToCart;
    /**
     * Null until get_product_details succeeds. The add-to-cart click checks it before opening the
     * sheet.
     */
    ProductsData productsData;
    /**
     * Read from the p_id extra in onCreate and sent as the request's only parameter.
     */
    String p_id;
    String url = MyConfig.URL + "get_product_details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        context = this;
        fromXml();
        Bundle extras = getIntent().getExtras();
        p_id = extras.getString("p_id");
        tvProductDetailsName.setText(extras.getString("pro_name"));
        tvProductDetailsPurity.setText(extras.getString("pro_purity"));
        // The extras fill the views at once. getData later overwrites the name and purity with
        // server values, but the image stays as passed.
        Glide.with(context).load(extras.getString("image")).into(ivProductDetailsImage);
        // A string compare, so only exactly "1" marks the button. A null or any other value leaves
        // the default look.
        if ("1".equals(extras.getString("is_cart"))) {
            markInCart();
        }
        listener();
        getData();
    }

    private void fromXml() {
        ivProductDetailsBack = findViewById(R.id.ivProductDetailsBack);
        ivProductDetailsImage = findViewById(R.id.ivProductDetailsImage);
        tvProductDetailsName = findViewById(R.id.tvProductDetailsName);
        tvProductDetailsWeight = findViewById(R.id.tvProductDetailsWeight);
        tvProductDetailsPurity = findViewById(R.id.tvProductDetailsPurity);
        mbProductDetailsAddToCart = findViewById(R.id.mbProductDetailsAddToCart);
    }

    private void listener() {
        ivProductDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mbProductDetailsAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SessionManager reads the stored session when the button is tapped, so a
                // login done elsewhere counts without re-creating this screen.
                if (!new SessionManager(context).isLoggedIn()) {
                    AppConfig.openLoginPage(context, getString(R.string.login_default_message));
                } else if (productsData != null) {
                    // The success callback ignores the model and position it receives and only
                    // changes the button.
                    new AddToCartFragment(productsData, 0, false, new AddToCartListener() {
                        @Override
                        public void onSuccess(ProductsData model, int position) {
                            markInCart();
                        }
                    }).show(getSupportFragmentManager(), "add_to_cart_fragment");
                }
            }
        });
    }

    /**
     * Changes only the button's text and tint. The click handler stays the same, so a later tap
     * still opens the add-to-cart sheet.
     */
    private void markInCart() {
        mbProductDetailsAddToCart.setText(R.string.cart_in_cart);
        mbProductDetailsAddToCart.setBackgroundTintList(getColorStateList(R.color.green));
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        new GsonRequest<DataModelProductDetails>(context, url, params, DataModelProductDetails.class, new ApiCallBack<DataModelProductDetails>() {
            @Override
            public void onSuccess(DataModelProductDetails model) {
                // Kept for the add-to-cart click; from this point the button can open the sheet.
                productsData = model.data;
                AppSetting appSetting = new AppSetting(context);
                tvProductDetailsName.setText(productsData.name);
                // Only a setting of exactly "1" turns price or weight on. getWeightString builds
                // the line from those two flags.
                tvProductDetailsWeight.setText(productsData.getWeightString(appSetting.getShowPrice().equals("1"), appSetting.getShowWeight().equals("1")));
                tvProductDetailsPurity.setText(productsData.pro_purity);
            }

            @Override
            public void onError(String error) {
                // A failure only shows the message. productsData stays null, so the add-to-cart
                // button keeps doing nothing for a logged-in user.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
