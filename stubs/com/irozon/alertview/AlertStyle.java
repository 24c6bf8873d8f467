// Stand-in for irozon's AlertView library (com.irozon.alertview.AlertStyle), which no registry serves.
package com.irozon.alertview;

public enum AlertStyle {
    IOS
}
