/*
 * Shows two plan lists, each filled by its own request that carries only the api and session keys.
 * A list receives its layout manager and adapter only when its answer arrives, and the flag given
 * to getPlans reaches SavingPlanAdapter unchanged. Returning from KYC with RESULT_OK repeats both
 * requests.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.DataModelSavingPlans;

/**
 * The customer's plans (flag 1) above the plans on offer (flag 11).
 */
public class MySavingPlansActivity extends AppCompatActivity {
    Context context;
    ImageView ivMySavingPlansBack;
    RecyclerView rvMySavingPlans, rvSavingPlans;
    /**
     * The customer's own plans come from get_my_saving_plans and the plans on offer from
     * get_saving_plans, both under the savings address.
     */
    String urlMy = MyConfig.SAVINGS_URL + "get_my_saving_plans";
    String url = MyConfig.SAVINGS_URL + "get_saving_plans";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saving_plans);
        context = this;
        fromXml();
        listener();
        getData();
    }

    private void fromXml() {
        ivMySavingPlansBack = findViewById(R.id.ivMySavingPlansBack);
        rvMySavingPlans = findViewById(R.id.rvMySavingPlans);
        rvSavingPlans = findViewById(R.id.rvSavingPlans);
    }

    private void listener() {
        ivMySavingPlansBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        // Both requests go out together; either list can fill first, and a failure in one leaves
        // the other unaffected.
        getPlans(urlMy, rvMySavingPlans, 1);
        getPlans(url, rvSavingPlans, 11);
    }

    private void getPlans(String url, final RecyclerView recyclerView, final int flag) {
        new GsonRequest<DataModelSavingPlans>(context, url, null, DataModelSavingPlans.class, new ApiCallBack<DataModelSavingPlans>() {
            @Override
            public void onSuccess(DataModelSavingPlans model) {
                // Set on every success, so a reload replaces the manager and the adapter together.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Turned off so the list does not take part in nested scrolling with a scrolling
                // parent.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new SavingPlanAdapter(context, model.data, flag));
            }

            @Override
            public void onError(String error) {
                // On failure, the list keeps whatever it showed before, or stays empty on the
                // first load.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // KycActivity (request 212) finished: reload.
        if (requestCode == 212 && resultCode == RESULT_OK)
            getData();
    }
}
