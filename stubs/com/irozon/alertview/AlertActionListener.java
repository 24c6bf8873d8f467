// Stand-in for irozon's AlertView library (the handler of an AlertAction), which no registry serves.
package com.irozon.alertview;

import com.irozon.alertview.objects.AlertAction;

public interface AlertActionListener {
    void onActionClick(AlertAction action);
}
