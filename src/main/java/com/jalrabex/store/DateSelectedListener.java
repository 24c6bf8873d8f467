/*
 * Receives a picked day as MyConfig.chooseDate passes it: the server form first, then the shown
 * form.
 */
package com.jalrabex.store;

public interface DateSelectedListener {
    void onDateSelected(String date, String selectedDate);
}
