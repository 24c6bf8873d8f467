// Stand-in for irozon's AlertView library (com.irozon.alertview.AlertView), which no registry serves:
// a plain dialog with the title, the message and one row per action; a tap dismisses it and runs the action.
package com.irozon.alertview;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.irozon.alertview.objects.AlertAction;

import java.util.ArrayList;
import java.util.List;

public class AlertView {
    private final String title;
    private final String message;
    private final List<AlertAction> actions = new ArrayList<>();

    /**
     * The style argument is ignored, and a plain AlertDialog is shown instead of the styled alert
     * the library draws.
     */
    public AlertView(String title, String message, AlertStyle style) {
        this.title = title;
        this.message = message;
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public void show(Activity activity) {
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad / 2, pad, pad / 2);
        TextView text = new TextView(activity);
        text.setText(message);
        list.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(list).create();
        for (AlertAction action : actions) {
            TextView row = new TextView(activity);
            row.setText(action.title);
            row.setPadding(0, pad, 0, 0);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                action.listener.onActionClick(action);
            });
            list.addView(row);
        }
        dialog.show();
    }
}
