/*
 * Lists saving plans in one of two modes chosen by flag. Flag 1 or 2 shows a customer's existing
 * plan with dates, amount paid and locked gold; any other value shows a catalog entry with its
 * duration, price and a select button. Selecting fetches the savings switch settings and then
 * sends a user without KYC to KYC, opens online signup when it is enabled, or otherwise falls back
 * to chat. Flag 11 also lets the info icon open a details sheet, while any flag other than 11
 * makes the whole row open the payment history. The Context must be an AppCompatActivity for the
 * fragment and result calls.
 */
package com.jalrabex.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.jalrabex.store.models.SavingPlanModel;
import com.jalrabex.store.models.SavingSwitchModel;

import java.util.List;

public class SavingPlanAdapter extends RecyclerView.Adapter<SavingPlanAdapter.MyViewHolder> {
    private Context context;
    private List<SavingPlanModel> list;
    /**
     * Fixed for the adapter's lifetime and read on every bind and every click; onBindViewHolder
     * shows how 1, 2 and 11 are treated.
     */
    private int flag;

    public SavingPlanAdapter(Context context, List<SavingPlanModel> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_saving_plan_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {
        final SavingPlanModel model = list.get(position);
        myViewHolder.tvSavingPlanItemName.setText(model.sp_name);
        myViewHolder.tvSavingPlanItemDesc.setText(String.format("Note:-%s", model.sp_short_desc));
        // The description and paid lines are set in both modes, but the paid line is hidden in
        // catalog mode.
        myViewHolder.tvSavingPlanItemTotalPaid.setText(String.format("Total Amount Paid: ₹%s/-  Savings A/C No: %s", model.total_paid, model.sc_acc_no));

        // Each branch sets the visibility of every view it toggles, because holders are recycled
        // across rows. For example, in catalog mode sp_months "12" and sp_amount "1000" show "12
        // months" and "₹1000/-".
        if (flag != 1 && flag != 2) {
            myViewHolder.tvSavingPlanItemPeriod.setText(String.format("%s months", model.sp_months));
            myViewHolder.tvSavingPlanItemPrice.setText(String.format("₹%s/-", model.sp_amount));
            myViewHolder.tvSavingPlanItemPeriod.setVisibility(View.VISIBLE);
            myViewHolder.mbSavingPlanItemSelect.setVisibility(View.VISIBLE);
            myViewHolder.ivSavingPlanItemInfo.setVisibility(View.VISIBLE);

            myViewHolder.mtvSavingPlanItemStartDate.setVisibility(View.GONE);
            myViewHolder.mtvSavingPlanItemEndDate.setVisibility(View.GONE);
            myViewHolder.tvSavingPlanItemTotalPaid.setVisibility(View.GONE);
            myViewHolder.mtvSavingPlanItemViewMore.setVisibility(View.GONE);
            myViewHolder.tvSavingPlanItemTotalLocked.setVisibility(View.GONE);
        } else {
            // Dates pass through MyConfig.getDate for display, and the monthly amount line also
            // names the scheme through sc_name.
            myViewHolder.mtvSavingPlanItemStartDate.setText(String.format("Started on %s", MyConfig.getDate(model.sc_start_date)));
            myViewHolder.mtvSavingPlanItemEndDate.setText(String.format("Ends on %s", MyConfig.getDate(model.sc_end_date)));
            myViewHolder.tvSavingPlanItemPrice.setText(String.format("Monthly Payable Amount ₹%s/- (%s)", model.sp_amount, model.sc_name));
            myViewHolder.tvSavingPlanItemTotalLocked.setText(String.format("Total Locked %sgm", model.total_gold));
            myViewHolder.tvSavingPlanItemPeriod.setVisibility(View.GONE);
            myViewHolder.mbSavingPlanItemSelect.setVisibility(View.GONE);
            myViewHolder.ivSavingPlanItemInfo.setVisibility(View.GONE);

            myViewHolder.mtvSavingPlanItemStartDate.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemEndDate.setVisibility(View.VISIBLE);
            myViewHolder.tvSavingPlanItemTotalPaid.setVisibility(View.VISIBLE);
            myViewHolder.mtvSavingPlanItemViewMore.setVisibility(View.VISIBLE);
            // Locked gold appears only for plans whose sp_rate_cut is "1"; any other value hides
            // it.
            myViewHolder.tvSavingPlanItemTotalLocked.setVisibility(model.sp_rate_cut.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);


        }

        myViewHolder.ivSavingPlanItemInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info icon is visible only in catalog mode, and even there it opens the
                // details sheet only when flag is 11. The model is passed to the sheet as JSON.
                if (flag == 11)
                    SavingPlanDetailsFragment.newInstance(new Gson().toJson(model), "").show(((FragmentActivity) context).getSupportFragmentManager(), "saving_plan_details_fragment");
            }
        });

        myViewHolder.mbSavingPlanItemSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so it stays up until one of the two callbacks
                // dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Processing...", false, false);
                getSwitchData(context, new ApiCallBack<SavingSwitchModel>() {
                    @Override
                    public void onSuccess(SavingSwitchModel savingSwitchModel) {
                        progressDialog.dismiss();

                        // The order of checks matters: a missing KYC is checked first and wins
                        // over online signup. The KYC screen is started for result with code 212,
                        // so the hosting AppCompatActivity receives that code in onActivityResult.
                        if (savingSwitchModel.has_kyc.equalsIgnoreCase("0"))
                            ((AppCompatActivity) context).startActivityForResult(new Intent(context, KycActivity.class), 212);
                        else if (savingSwitchModel.spc_has_online_signup.equalsIgnoreCase("1"))
                            AddSavingCustomerActivity.open(context, model.sp_id);
                        else
                            context.startActivity(new Intent(context, ChatActivity.class));

                    }

                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 11 the row itself does nothing. In other modes it opens the payment
                // history for sc_id, using the row view's context.
                if (flag != 11)
                    SavingPlanPaymentHistoryActivity.open(myViewHolder.itemView.getContext(), model.sc_id);


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void getSwitchData(Context context, final ApiCallBack<SavingSwitchModel> apiCallBack) {
        // Only the GsonRequest constructor is called and the object is not kept. The outcome
        // reaches the caller through apiCallBack's onSuccess or onError.
        String url = MyConfig.SAVINGS_URL + "get_saving_switches";

        new GsonRequest<>(context, url, null, SavingSwitchModel.class, apiCallBack);
    }

    /**
     * Views are looked up once per holder and reused on every bind, so the layout must contain all
     * eleven ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSavingPlanItemName;
        TextView tvSavingPlanItemPrice;
        TextView tvSavingPlanItemDesc;
        MaterialButton mbSavingPlanItemSelect;
        ImageView ivSavingPlanItemInfo;
        MaterialTextView mtvSavingPlanItemStartDate;
        MaterialTextView mtvSavingPlanItemEndDate;
        MaterialTextView tvSavingPlanItemTotalPaid;
        MaterialTextView mtvSavingPlanItemViewMore;
        MaterialTextView tvSavingPlanItemTotalLocked;
        TextView tvSavingPlanItemPeriod;

        MyViewHolder(View itemView) {
            super(itemView);
            tvSavingPlanItemName = itemView.findViewById(R.id.tvSavingPlanItemName);
            tvSavingPlanItemPrice = itemView.findViewById(R.id.tvSavingPlanItemPrice);
            tvSavingPlanItemDesc = itemView.findViewById(R.id.tvSavingPlanItemDesc);
            mbSavingPlanItemSelect = itemView.findViewById(R.id.mbSavingPlanItemSelect);
            ivSavingPlanItemInfo = itemView.findViewById(R.id.ivSavingPlanItemInfo);
            mtvSavingPlanItemStartDate = itemView.findViewById(R.id.mtvSavingPlanItemStartDate);
            mtvSavingPlanItemEndDate = itemView.findViewById(R.id.mtvSavingPlanItemEndDate);
            tvSavingPlanItemTotalPaid = itemView.findViewById(R.id.tvSavingPlanItemTotalPaid);
            mtvSavingPlanItemViewMore = itemView.findViewById(R.id.mtvSavingPlanItemViewMore);
            tvSavingPlanItemTotalLocked = itemView.findViewById(R.id.tvSavingPlanItemTotalLocked);
            tvSavingPlanItemPeriod = itemView.findViewById(R.id.tvSavingPlanItemPeriod);
        }
    }
}
