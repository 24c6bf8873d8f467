/*
 * Shows a bottom sheet that adds a product to the cart or moves it there. When it opens, it
 * requests the product's attributes: a product with attributes gets one row per attribute, each
 * with its own count picker, and a product without them gets a single count picker starting at 1.
 * Purity choices come from the product's comma-separated purity list. setTextData turns the row
 * counts and the chosen purity into the custom_pro JSON and the total count, which addToCart
 * sends; on success the caller's listener is told and the sheet closes.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalrabex.store.databinding.FragmentAddToCartBinding;
import com.jalrabex.store.databinding.LayoutAddToCartItemBinding;
import com.jalrabex.store.models.DataModelProductAttribute;
import com.jalrabex.store.models.ProductAttributeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartFragment extends BottomSheetDialogFragment {

    FragmentAddToCartBinding binding;

    Context context;
    String url = MyConfig.URL + "get_product_attributes";

    /**
     * Quantity sent to the server; it is set by the single picker, or by setTextData as the sum of
     * all row counts.
     */
    int count = 0;
    String purity = "";
    /**
     * "[]" means no attribute rows have a count, and addToCart then leaves custom_pro out.
     */
    String custom_pro = "[]";
    SessionManager sessionManager;
    DataModelProductAttribute dataModel;
    /**
     * Chooses the move_to_cart endpoint instead of add_to_cart and changes the button label.
     */
    boolean isMoveToCart = false;
    /**
     * Not used by this sheet; it is handed back to the listener so the caller can find the product
     * in its list.
     */
    int position = 0;

    ProductsData productsData;
    AppSetting appSetting;
    MaterialButton mbCart;
    AddToCartListener addToCartListener;

    public AddToCartFragment() {

    }

    /**
     * The caller supplies the product, its list position and the listener; the no-argument
     * constructor leaves these null, and onCreateView then closes the sheet.
     */
    public AddToCartFragment(ProductsData productsData, int position, boolean isMoveToCart, AddToCartListener addToCartListener) {
        super();

        this.productsData = productsData;
        this.position = position;
        this.isMoveToCart = isMoveToCart;
        this.addToCartListener = addToCartListener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentAddToCartBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();

        context = getContext();
        sessionManager = new SessionManager(context);

        // Re-created by the system after rotation or process death, the sheet has no product or
        // listener to work with, so it closes.
        if (productsData == null) {
            dismissAllowingStateLoss();
            return view;
        }

        getData();
        listener();

        return view;
    }


    private void listener() {

        if (isMoveToCart)
            binding.mbAddToCartDone.setText("Move to Cart");
        else
            binding.mbAddToCartDone.setText("Add to Cart");

        binding.tvAddToCartTitle.setText(productsData.name);

        // The weight is compared as text, so only exactly "0.000" hides it; a weight of "0" would
        // still show as "0 grams".
        if (!productsData.weight.equalsIgnoreCase("0.000"))
            binding.tvAddToCartSubTitle.setText(productsData.weight + " grams");

        binding.mbAddToCartDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addToCart(context, productsData.p_id, binding.etAddToCartComment.getText().toString().trim(), custom_pro);
            }
        });

        if (productsData.pro_purity != null && !productsData.pro_purity.isEmpty()) {
            // The first entry becomes the default purity: "22K,18K" gives purity "22K" and two
            // radio buttons.
            purity = productsData.pro_purity.split(",")[0];

            for (String s : productsData.pro_purity.split(",")) {
                addPurity(s);
            }
        }

        // Used only for products without attributes; with attributes this picker is hidden and
        // setTextData sets count.
        binding.cnpAddToCartCount.setOnValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {

                count = value;

            }
        });


    }


    private void getData() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("p_id", productsData.p_id);

        new GsonRequest<DataModelProductAttribute>(context, url, parameters, DataModelProductAttribute.class, new ApiCallBack<DataModelProductAttribute>() {
            @Override
            public void onSuccess(DataModelProductAttribute data) {

                // The result decides the layout: rows for attributes, or the single picker
                // otherwise.
                if (data.data.size() > 0) {

                    // Stored before the rows are built, because setTextData returns early while
                    // dataModel is null and row callbacks may call it during setup.
                    dataModel = data;
                    setFields(data.data);

                    binding.llAddToCartComponentsName.setVisibility(View.VISIBLE);
                    binding.cnpAddToCartCount.setVisibility(View.GONE);

                } else {
                    binding.llAddToCartComponentsName.setVisibility(View.GONE);
                    binding.cnpAddToCartCount.setVisibility(View.VISIBLE);
                    // Starts the quantity at 1; count follows through the value listener set in
                    // listener().
                    binding.cnpAddToCartCount.setValue(1);

                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void setFields(List<ProductAttributeModel> list) {

        for (ProductAttributeModel model : list) {
            addView(model);
        }
    }


    /**
     * Builds a styled radio button for one purity; a tap stores that purity and rebuilds
     * custom_pro, because each entry there embeds the purity.
     */
    private void addPurity(String pur) {

        MaterialRadioButton radioButton = new MaterialRadioButton(context);

        radioButton.setButtonDrawable(null);
        radioButton.setBackgroundResource(R.drawable.rb_product_purity);
        radioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_product_purity));
        radioButton.setPaddingRelative(40, 10, 40, 10);

        radioButton.setText(pur);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purity = pur;

                setTextData();
            }
        });

        binding.rgAddToCartPurity.addView(radioButton);
    }

    private void addView(ProductAttributeModel model) {

        // Inflated against the list for its layout parameters but not attached, since addView adds
        // it below.
        LayoutAddToCartItemBinding binding = LayoutAddToCartItemBinding.inflate(LayoutInflater.from(context), this.binding.llAddToCartList, false);

        binding.tvAddToCartItemWeight.setText(model.pa_weight);
        binding.tvAddToCartItemLength.setText(model.pa_length);

        binding.cnpAddToCartItemCount.setOnValueChangedListener(new CustomNumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                model.cc_count = value;

                binding.tvAddToCartItemTotalWeight.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
                // Row total is count times the attribute weight: 3 × "2.500" shows "7.5 gm";
                // pa_weight must parse as a number.
                binding.tvAddToCartItemTotalWeight.setText(String.format("%s gm", (value * Float.parseFloat(model.pa_weight))));
                setTextData();
            }
        });

        this.binding.llAddToCartList.addView(binding.getRoot());

        // The listener is attached before the start value is set, so that if the picker reports
        // this value, the row total and the sheet totals reflect it.
        binding.cnpAddToCartItemCount.setValue(model.cc_count);

    }


    /**
     * Recomputes everything that depends on the row counts and the purity, from every attribute
     * with a count above zero.
     */
    private void setTextData() {

        // Only products with attributes use the per-attribute counts
        if (dataModel == null || dataModel.data.size() == 0)
            return;

        // Example: rows with 2 × "1.500" and 1 × "3.000" give totalWt 6.0 and totalCount 3, so the
        // subtitle shows "6.0 grams".
        Float totalWt = 0f;
        int totalCount = 0;
        StringBuilder titleString = new StringBuilder();


        JSONArray jsonArray = new JSONArray();

        for (ProductAttributeModel model : dataModel.data) {
            if (model.cc_count > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pa_id", model.pa_id);
                    jsonObject.put("purity", purity);
                    jsonObject.put("count", model.cc_count);

                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!model.pa_weight.equalsIgnoreCase("0.000"))
                    titleString.append(model.pa_weight).append(" grams");

                if ((!model.pa_weight.equalsIgnoreCase("0.000") && !model.pa_length.isEmpty()))
                    titleString.append(" - ");


                if (!model.pa_length.isEmpty())
                    titleString.append(model.pa_length).append(" inches");

                titleString.append(" (Qty: ").append(model.cc_count).append(")").append("\n");

                totalWt += model.cc_count * Float.parseFloat(model.pa_weight);
                totalCount += model.cc_count;
            }
        }

        titleString.append(purity);

        if (totalWt > 0)
            binding.tvAddToCartSubTitle.setText(totalWt + " grams");
        else
            binding.tvAddToCartSubTitle.setText("");

        // One JSON object per counted row, holding pa_id, the current purity and the count.
        custom_pro = jsonArray.toString();
        // With no counted rows this becomes 0, which is sent as the quantity.
        count = totalCount;
    }


    /**
     * Sends the product id, count, comment and purity to either the add or the move endpoint,
     * depending on isMoveToCart.
     */
    public void addToCart(final Context context, final String p_id, final String comment, final String custom_pro) {
        String url = MyConfig.URL + "add_to_cart";
        if (isMoveToCart)
            url = MyConfig.URL + "move_to_cart";

        Map<String, String> parameters = new HashMap<>();
        parameters.put("p_id", p_id);
        parameters.put("count", String.valueOf(count));
        parameters.put("comment", comment);
        parameters.put("purity", purity);

        // The attribute breakdown is sent only when at least one row was counted.
        if (!custom_pro.isEmpty() && !custom_pro.equalsIgnoreCase("[]"))
            parameters.put("custom_pro", custom_pro);

        new GsonRequest<>(context, url, parameters, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

                // The listener is told before the sheet closes. On error the sheet stays open and
                // shows the error.
                addToCartListener.onSuccess(productsData, position);
                dismiss();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
