/*
 * Binds a saving plan's installments to RecyclerView rows. Every row shows its number, amount,
 * gold rate and gold locked, then its status picks the rest. A paid row shows its paid date and a
 * details link. A pending row shows its due date and, when the hosting screen allows online
 * payment, a pay button whose click goes back to that screen through PendingPaymentClickListener.
 * The context is cast to an activity to show dialogs, so it must be an AppCompatActivity.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

import java.util.Calendar;
import java.util.List;

public class SavingPlanPaymentHistoryAdapter extends RecyclerView.Adapter<SavingPlanPaymentHistoryAdapter.MyViewHolder> {
    private Context context;
    /**
     * The list is held as passed in, not copied, and getItemCount reads its size on each call.
     */
    private List<SavingPaymentHistoryModel> list;
    /**
     * showGoldRate is only passed on to the details dialog, while showPayButton gates the pay
     * button on pending rows.
     */
    private boolean showGoldRate, showPayButton;
    private PendingPaymentClickListener pendingPaymentClickListener;

    public SavingPlanPaymentHistoryAdapter(Context context,
                                           List<SavingPaymentHistoryModel> list,
                                           boolean showGoldRate,
                                           boolean showPayButton,
                                           PendingPaymentClickListener pendingPaymentClickListener) {
        this.context = context;
        this.list = list;
        this.showGoldRate = showGoldRate;
        this.showPayButton = showPayButton;
        this.pendingPaymentClickListener = pendingPaymentClickListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_saving_plan_payment_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final SavingPaymentHistoryModel model = list.get(position);

        // These texts are set on every row, then hidden again for pending rows.
        holder.tvSavingPaymentHistoryGoldRate.setText("Gold Rate: ₹ " + model.scp_gold_rate);
        holder.tvSavingPaymentHistoryGoldLocked.setText("(Gold locked for you - " + model.scp_gold_gram + "gm)");
        holder.tvSavingPaymentHistoryAmount.setText(String.format("₹ %s /-", model.scp_total));

        // Statuses are compared without regard to case. A paid row shows its paid date, gold rate
        // and gold locked, hides the pay button and shows the details link.
        if (model.scp_status.equalsIgnoreCase("paid")) {
            holder.tvSavingPaymentHistoryDate.setText(MyConfig.getTimeInMonth(model.scp_paid_at));
            holder.mbSavingPaymentHistoryPay.setVisibility(View.GONE);
            holder.tvSavingPaymentHistoryGoldLocked.setVisibility(View.VISIBLE);
            holder.tvSavingPaymentHistoryGoldRate.setVisibility(View.VISIBLE);

            holder.tvSavingPaymentHistoryDetails.setVisibility(View.VISIBLE);
            holder.ivSavingPaymentHistoryStatus.setImageResource(R.drawable.ic_tick_payment_done);
        } else if (model.scp_status.equalsIgnoreCase("pending")) {
            holder.tvSavingPaymentHistoryGoldLocked.setVisibility(View.GONE);
            holder.tvSavingPaymentHistoryGoldRate.setVisibility(View.GONE);
            holder.tvSavingPaymentHistoryDetails.setVisibility(View.GONE);
            holder.ivSavingPaymentHistoryStatus.setImageResource(R.drawable.ic_tick_payment_due);
            // The try covers the date helpers: if parsing the due date throws, the trace is
            // printed and the row still gets its name and details listener below.
            try {
                holder.tvSavingPaymentHistoryDate.setText(String.format("DUE DATE - %s", MyConfig.getDate(model.scp_due_date)));
                // The window is 2*30*24*60*60*1000L = 5,184,000,000 ms. The int product 5,184,000
                // is widened only by the final long factor; the full value would not fit in an
                // int. A due date 10 days back gives about 864,000,000 ms, inside the window,
                // while a due date tomorrow gives a negative difference.
                if (showPayButton) {
                    // Payable only from the due date up to 60 days after it
                    if (Calendar.getInstance().getTimeInMillis() - MyConfig.convertDateToLong(model.scp_due_date) > 0 &&
                            (Calendar.getInstance().getTimeInMillis() - MyConfig.convertDateToLong(model.scp_due_date)) < 2 * 30 * 24 * 60 * 60 * 1000L) {
                        holder.mbSavingPaymentHistoryPay.setVisibility(View.VISIBLE);
                        holder.mbSavingPaymentHistoryPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row only hands its model back; order creation and checkout
                                // happen in the listener's owner.
                                pendingPaymentClickListener.onClick(model);
                            }
                        });
                    } else {
                        // Outside the window the button still shows, but a click opens an alert
                        // popup instead of paying.
                        holder.mbSavingPaymentHistoryPay.setVisibility(View.VISIBLE);
                        holder.mbSavingPaymentHistoryPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopupFragment.newInstance("Alert", "Sorry, You can't pay before due date").show(((AppCompatActivity) context).getSupportFragmentManager(), "popup_fragment");
                            }
                        });
                    }
                } else {
                    // Without online payment a pending row has no button at all.
                    holder.mbSavingPaymentHistoryPay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rows are numbered by position in the list, so position 0 reads "Installment 1".
        holder.tvSavingPaymentHistoryName.setText(String.format("Installment %s", position + 1));

        // The listener is set on every row, but the link is only visible on paid rows.
        holder.tvSavingPaymentHistoryDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SavingPlanPaymentDetailsFragment(model, showGoldRate).show(((FragmentActivity) context).getSupportFragmentManager(), "saving_plan_payment_details");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding reuses them when rows are
     * recycled.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSavingPaymentHistoryStatus;
        TextView tvSavingPaymentHistoryDetails, tvSavingPaymentHistoryName, tvSavingPaymentHistoryAmount, tvSavingPaymentHistoryDate,
                tvSavingPaymentHistoryGoldRate, tvSavingPaymentHistoryGoldLocked;
        MaterialButton mbSavingPaymentHistoryPay;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSavingPaymentHistoryStatus = itemView.findViewById(R.id.ivSavingPaymentHistoryStatus);
            tvSavingPaymentHistoryDetails = itemView.findViewById(R.id.tvSavingPaymentHistoryDetails);
            tvSavingPaymentHistoryName = itemView.findViewById(R.id.tvSavingPaymentHistoryName);
            tvSavingPaymentHistoryAmount = itemView.findViewById(R.id.tvSavingPaymentHistoryAmount);
            tvSavingPaymentHistoryDate = itemView.findViewById(R.id.tvSavingPaymentHistoryDate);
            tvSavingPaymentHistoryGoldRate = itemView.findViewById(R.id.tvSavingPaymentHistoryGoldRate);
            tvSavingPaymentHistoryGoldLocked = itemView.findViewById(R.id.tvSavingPaymentHistoryGoldLocked);
            mbSavingPaymentHistoryPay = itemView.findViewById(R.id.mbSavingPaymentHistoryPay);
        }
    }

}
