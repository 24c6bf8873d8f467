/*
 * Shows one CustomOrder in a bottom sheet: its fields through one formatted string, its images
 * read-only, and actions that depend on role and status. A customer sees edit and cancel only
 * while the status is "pending". A karigar sees one next button that moves "karigar" to
 * "inprogress" and "inprogress" to "ready". Each status action sends updateStatus, writes the new
 * status into the order object, redraws the list when CustomOrderActivity is the host, and closes
 * the sheet.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.CustomOrderImage;

/**
 * One custom order's fields and images. A customer may edit or cancel a pending order; a karigar
 * moves its order on from "karigar" to "inprogress" to "ready".
 */
public class CustomOrderDetailsFragment extends BottomSheetDialogFragment {

    /**
     * The order is held by reference, and setStatus changes it in place.
     */
    CustomOrder model;
    Context context;
    TextView tvCustomOrderDetailsName, tvCustomOrderDetailsInfo;
    RecyclerView rvCustomOrderDetailsImages;
    MaterialButton mbCustomOrderDetailsEdit, mbCustomOrderDetailsCancel, mbCustomOrderDetailsNext;

    /**
     * The framework uses this empty constructor when it re-creates the sheet, which leaves model
     * null.
     */
    public CustomOrderDetailsFragment() {
    }

    public CustomOrderDetailsFragment(CustomOrder model) {
        this.model = model;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_order_details, container, false);
        context = getContext();
        // Re-created by the framework without its order: nothing to show.
        if (model == null) {
            dismiss();
            return view;
        }
        fromXml(view);
        // The role is read once each time the view is created.
        boolean karigar = new SessionManager(context).isKarigar();
        tvCustomOrderDetailsName.setText(model.pro_name);
        // getStatus and getDueDate take the role, so the same order can read differently for a
        // customer and a karigar.
        tvCustomOrderDetailsInfo.setText(getString(R.string.custom_order_details, model.getOrderId(), model.getStatus(karigar), model.getWeight(),
                model.count, model.count_type, model.purity, model.size, model.width, model.getDueDate(karigar), model.seal, model.stone_wt,
                model.sample_wt, model.remarks));
        // The adapter is read-only with a null listener, so the delete icons stay hidden.
        CustomOrderImageAdapter adapter = new CustomOrderImageAdapter(CustomOrderImage.diff, getChildFragmentManager(), false, null);
        rvCustomOrderDetailsImages.setAdapter(adapter);
        adapter.submitList(model.images);

        // A karigar never gets edit or cancel, whatever the status.
        boolean pending = !karigar && model.status.equals("pending");
        mbCustomOrderDetailsEdit.setVisibility(pending ? View.VISIBLE : View.GONE);
        mbCustomOrderDetailsCancel.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Example: for a karigar with status "inprogress", next is "ready" and the button shows.
        // Status "ready", or any customer session, gives "" and hides it.
        String next = !karigar ? "" : model.status.equals("karigar") ? "inprogress" : model.status.equals("inprogress") ? "ready" : "";
        mbCustomOrderDetailsNext.setVisibility(next.isEmpty() ? View.GONE : View.VISIBLE);
        // The start label is used for "inprogress" and the ready label for "ready".
        mbCustomOrderDetailsNext.setText(next.equals("ready") ? R.string.custom_order_ready : R.string.custom_order_start);
        // next is passed in so the click uses the value worked out for this view.
        listener(next);
        return view;
    }

    private void fromXml(View view) {
        tvCustomOrderDetailsName = view.findViewById(R.id.tvCustomOrderDetailsName);
        tvCustomOrderDetailsInfo = view.findViewById(R.id.tvCustomOrderDetailsInfo);
        rvCustomOrderDetailsImages = view.findViewById(R.id.rvCustomOrderDetailsImages);
        mbCustomOrderDetailsEdit = view.findViewById(R.id.mbCustomOrderDetailsEdit);
        mbCustomOrderDetailsCancel = view.findViewById(R.id.mbCustomOrderDetailsCancel);
        mbCustomOrderDetailsNext = view.findViewById(R.id.mbCustomOrderDetailsNext);
    }

    private void listener(String next) {
        mbCustomOrderDetailsEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens the form on this order and closes the sheet so stale fields do not
                // stay on screen.
                AddCustomOrderActivity.open(context, model);
                dismiss();
            }
        });
        mbCustomOrderDetailsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus("cancelled");
            }
        });
        mbCustomOrderDetailsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(next);
            }
        });
    }

    /**
     * updateStatus ignores the answer, so the row shows the new status at once and the list
     * reloads from the server on the next resume.
     */
    private void setStatus(String status) {
        AddCustomOrderActivity.updateStatus(context, model.id, status);
        // The status is written before the redraw so the rebound row shows it.
        model.status = status;
        // Only a CustomOrderActivity host is redrawn here; any other host sees the change only
        // after its own reload.
        if (getActivity() instanceof CustomOrderActivity)
            ((CustomOrderActivity) getActivity()).adapter.notifyDataSetChanged();
        dismiss();
    }
}
