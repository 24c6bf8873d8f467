// Stand-in for irozon's AlertView library (com.irozon.alertview.objects.AlertAction), which no registry serves.
package com.irozon.alertview.objects;

import com.irozon.alertview.AlertActionListener;
import com.irozon.alertview.AlertActionStyle;

public class AlertAction {
    public final String title;
    public final AlertActionListener listener;

    public AlertAction(String title, AlertActionStyle style, AlertActionListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
