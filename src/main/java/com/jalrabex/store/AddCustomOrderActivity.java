/*
 * Creates a new custom order or edits an existing one; the order arrives as JSON in the "data"
 * extra, and an empty id means create while any other id means edit with the form prefilled. On
 * submit, checkForm copies the form into the shared model, which is then posted to
 * add_custom_order or update_custom_order. Picked photos go into model.images, the same list the
 * image adapter shows and deletes from. Each photo is uploaded to Cloudinary on its own, and its
 * public_id is then attached to the order by a further update request, so photos can be attached
 * only once the order has an id.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.google.gson.Gson;
import com.jalrabex.store.databinding.ActivityAddCustomOrderBinding;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.CustomOrderImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCustomOrderActivity extends AppCompatActivity {


    /**
     * Set to this activity in onCreate; the request and upload callbacks use it to show toasts.
     */
    Context context;

    ActivityAddCustomOrderBinding binding;

    private static final int UPLOAD_WIDGET_REQUEST_CODE = 964;


    CustomOrderImageAdapter adapter;

    /**
     * Create and edit use different endpoints; the static helpers below build the
     * update_custom_order path again for image and status updates.
     */
    String url = MyConfig.URL + "add_custom_order";
    String editUrl = MyConfig.URL + "update_custom_order";

    /**
     * Shared state of the screen: checkForm writes the form fields into it, the picker and the
     * delete callback change its images list, and both requests read it.
     */
    CustomOrder model;

    /**
     * Set as soon as a pick returns any items, even if none of them could be added; in edit mode,
     * local paths are uploaded only when this is set.
     */
    boolean updateImage = false;

    /**
     * Pass an order with an empty id to create a new one, or an existing order to edit it; the
     * order travels as JSON because onCreate rebuilds it with Gson.
     */
    public static void open(Context context, CustomOrder model) {
        Intent intent = new Intent(context, AddCustomOrderActivity.class);
        intent.putExtra("data", new Gson().toJson(model));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddCustomOrderBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        context = this;
        // Rebuilt from the JSON written by open(); its id then chooses between create and edit
        // mode for the whole screen.
        model = new Gson().fromJson(getIntent().getStringExtra("data"), CustomOrder.class);

        // Deleting a row removes the same index from model.images, so the rows shown and the
        // images uploaded stay in step.
        adapter = new CustomOrderImageAdapter(CustomOrderImage.diff, getSupportFragmentManager(), true, new CustomOrderImageDeleteListener() {
            @Override
            public void onDelete(int position, CustomOrderImage customOrderImage) {
                model.images.remove(position);
            }
        });
        binding.rvAddCustomOrder.setAdapter(adapter);
        listener();
        // Only an existing order has stored values to prefill.
        if (!model.id.isEmpty())
            setData();
    }

    /**
     * Fills each field from the model; the due date is shown through MyConfig.getDate, while the
     * model keeps the raw value that is sent back as due_date.
     */
    private void setData() {
        binding.tvAddCustomOrderTitle.setText("Update Order");
        binding.etAddCustomOrderName.setText(model.pro_name);
        binding.etAddCustomOrderWeightFrom.setText(model.weight_from);
        binding.etAddCustomOrderWeightTo.setText(model.weight_to);
        binding.etAddCustomOrderPurity.setText(model.purity);
        binding.etAddCustomOrderSize.setText(model.size);
        binding.etAddCustomOrderWidth.setText(model.width);
        binding.etAddCustomOrderCount.setText(model.count);
        binding.tvAddCustomOrderCountType.setText(model.count_type);
        binding.tvAddCustomOrderDueDate.setText(MyConfig.getDate(model.due_date));

        binding.etAddCustomOrderRemarks.setText(model.remarks);

        binding.etAddCustomOrderSeal.setText(model.seal);
        binding.etAddCustomOrderStoneWeight.setText(model.stone_wt);
        binding.etAddCustomOrderSampleWeight.setText(model.sample_wt);

        adapter.submitList(model.images);
    }

    private void listener() {
        binding.ivAddCustomOrdersBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        binding.mbAddCustomOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkForm must run first, because it copies the form into the model that both
                // requests send.
                if (checkForm()) {

                    if (model.id.isEmpty())
                        sendData();
                    else {
                        // The update request and the uploads start together; each upload attaches
                        // its image through its own request after Cloudinary stores it, whatever
                        // the update's result.
                        updateOrder();
                        if (updateImage) {
                            for (CustomOrderImage image : model.images) {
                                // Only rows with a local file path are uploaded; photos added
                                // through the picker always have one.
                                if (image.path != null && !image.path.isEmpty()) {

                                    upload(context, model.id, image.path);
                                }
                            }
                        }

                    }

                }
            }
        });
        binding.mbAddCustomOrderSelectImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker contract allows at most five items per launch; the callback also caps
                // the total number of photos.
                pickMultipleMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

            }
        });
        binding.tvAddCustomOrderDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyConfig.chooseDate(context, new DateSelectedListener() {
                    @Override
                    public void onDateSelected(String date, String selectedDate) {
                        // The picker returns two strings: the displayed one goes to the view, and
                        // the other is stored in the model and sent as due_date.
                        binding.tvAddCustomOrderDueDate.setText(selectedDate);
                        model.due_date = date;
                    }
                });
            }
        });
        binding.tvAddCustomOrderCountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles between "piece" and "pair"; checkForm later reads this text
                // back as count_type.
                binding.tvAddCustomOrderCountType.setText(binding.tvAddCustomOrderCountType.getText().equals("piece") ? "pair" : "piece");
            }
        });

    }

    /**
     * Created as a field initializer because the Activity Result API requires launchers to be
     * registered before the activity reaches STARTED.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), uris -> {
                // Callback is invoked after the user selects media items or closes the
                // photo picker.
                if (!uris.isEmpty()) {
                    Log.d("PhotoPicker", "Number of items selected: " + uris.size());

                    updateImage = true;

                    for (Uri uri : uris) {
                        // Caps the order at five photos counting those already present: with 3
                        // present and 4 picked, only the first 2 picks are added and the rest are
                        // dropped without a message.
                        if (model.images.size() < 5) {
                            try {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // Keeps read access to the picked item beyond this callback on
                                    // Android 13 and later.
                                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                // The upload below takes a file path, not a content URI, so the
                                // pick is turned into a File here.
                                File file = FileUtil.getFileFromUri(AddCustomOrderActivity.this, uri);

                                // A new row carries only its local path, which is what marks it
                                // for upload on submit.
                                model.images.add(new CustomOrderImage("", "", file.getAbsolutePath()));
                            } catch (Exception e) {
                                // A picked item that can't be copied is skipped with a message;
                                // the form and the other picks stay.
                                showToast("Could not add the picked image");
                            }
                        }

                    }
                    Log.e("images", new Gson().toJson(model.images));
                    // submitList receives the same list object each time, so the notify call that
                    // follows refreshes the rows however the adapter compares lists.
                    adapter.submitList(model.images);
                    adapter.notifyDataSetChanged();

                } else {
                    Log.d("PhotoPicker", "No media selected");
                }
            });


    /**
     * Copies every field into the model before validating, so the model holds the form values even
     * when this returns false.
     */
    boolean checkForm() {

        model.pro_name = binding.etAddCustomOrderName.getText().toString().trim();
        model.weight_from = binding.etAddCustomOrderWeightFrom.getText().toString().trim();
        model.weight_to = binding.etAddCustomOrderWeightTo.getText().toString().trim();
        model.purity = binding.etAddCustomOrderPurity.getText().toString().trim();
        model.size = binding.etAddCustomOrderSize.getText().toString().trim();
        model.width = binding.etAddCustomOrderWidth.getText().toString().trim();
        model.count = binding.etAddCustomOrderCount.getText().toString().trim();
        model.count_type = binding.tvAddCustomOrderCountType.getText().toString().trim();

        model.remarks = binding.etAddCustomOrderRemarks.getText().toString().trim();

        model.seal = binding.etAddCustomOrderSeal.getText().toString().trim();
        model.stone_wt = binding.etAddCustomOrderStoneWeight.getText().toString().trim();
        model.sample_wt = binding.etAddCustomOrderSampleWeight.getText().toString().trim();

        // The product name is the only required field; every other field may be sent empty.
        if (model.pro_name.isEmpty()) {
            showToast("Product name should not be empty");
            return false;
        }

        return true;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the form body for both requests; the id is added only for an update, and images are
     * never included because they are attached separately after upload.
     */
    private static Map<String, String> getParameters(CustomOrder model, boolean update) {
        Map<String, String> parameters = new HashMap<>();
        if (update)
            parameters.put("id", model.id);

        parameters.put("weight_from", model.weight_from);
        parameters.put("purity", model.purity);
        parameters.put("size", model.size);
        parameters.put("count", model.count);
        parameters.put("remarks", model.remarks);
        parameters.put("due_date", model.due_date);
        parameters.put("pro_name", model.pro_name);
        parameters.put("width", model.width);
        parameters.put("weight_to", model.weight_to);
        // Priority is not on the form; it is sent as the model holds it.
        parameters.put("priority", model.priority);
        parameters.put("count_type", model.count_type);
        parameters.put("seal", model.seal);
        parameters.put("stone_wt", model.stone_wt);
        parameters.put("sample_wt", model.sample_wt);

        return parameters;
    }

    private void sendData() {
        // The server's reply supplies the new order's id, which the uploads need to attach their
        // images.
        new GsonRequest<CustomOrder>(context, url, getParameters(model, false), CustomOrder.class, new ApiCallBack<CustomOrder>() {
            @Override
            public void onSuccess(CustomOrder data) {
                for (CustomOrderImage image : model.images)
                    if (!image.path.isEmpty()) {
                        upload(context, data.id, image.path);
                    }
                // The screen closes right away while uploads continue; upload is static and uses
                // only the context and id it is given.
                onBackPressed();


            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void updateOrder() {

        // On success the screen closes; uploads started alongside this request run on their own.
        new GsonRequest<Object>(context, editUrl, getParameters(model, true), Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                onBackPressed();
            }

            // Errors are shown, and the screen stays open.
            @Override
            public void onError(String error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Attaches one uploaded image to an order. Each successful upload sends its own request with a
     * one-element list; a failure is shown.
     */
    private static void updateImage(Context context, String id, List<CustomOrderImage> images) {

        String editUrl = MyConfig.URL + "update_custom_order";
        Map<String, String> parameters = new HashMap<>();

        parameters.put("id", id);
        // The images go as a JSON array string in a single form field next to the order id.
        parameters.put("images", new Gson().toJson(images));

        new GsonRequest<Object>(context, editUrl, parameters, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends only the id and new status to the update endpoint; the result and any error are
     * ignored.
     */
    public static void updateStatus(Context context, String id, String status) {

        String editUrl = MyConfig.URL + "update_custom_order";
        Map<String, String> parameters = new HashMap<>();

        parameters.put("id", id);
        parameters.put("status", status);

        new GsonRequest<Object>(context, editUrl, parameters, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private static void upload(Context context, String id, String path) {
        // Uploads unsigned with a preset into the corporation's folder followed by "/c_order"; on
        // success the result must contain a "url" key, and its public_id is then attached to the
        // order through updateImage.
        MediaManager.get().upload(path).callback(new UploadCallback() {
            @Override
            public void onStart(String requestId) {

            }

            @Override
            public void onProgress(String requestId, long bytes, long totalBytes) {

            }

            @Override
            public void onSuccess(String requestId, Map resultData) {
                Log.d("onSuccess", requestId);
                Log.d("onSuccess", resultData.toString());
                if (resultData != null && resultData.size() > 0 && resultData.containsKey("url")) {

                    String publicId = (String) resultData.get("public_id");


                    List<CustomOrderImage> images = new ArrayList<>();

                    // The stored image is described only by its public_id; the other three fields
                    // are empty.
                    images.add(new CustomOrderImage("", "", "", publicId));

                    updateImage(context, id, images);

                }

            }

            @Override
            public void onError(String requestId, ErrorInfo error) {

                // A failed upload only shows a message; the order is not changed.
                Toast.makeText(context, "Uploading image went wrong", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onReschedule(String requestId, ErrorInfo error) {

            }
        }).unsigned("YOUR_UPLOAD_PRESET").option("folder", new AppSetting(context).getCorpFolder() + "/c_order").dispatch();

    }

}
