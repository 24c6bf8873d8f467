// Stand-in for irozon's AlertView library (com.irozon.alertview.AlertActionStyle), which no registry serves.
package com.irozon.alertview;

public enum AlertActionStyle {
    DEFAULT
}
