/*
 * Holds the server addresses, built once when the class loads, and static helpers used across
 * screens. The helpers reformat server dates for display, convert a date to milliseconds,
 * capitalise words, hide the keyboard, swap a list for a one-row empty message and show a date
 * picker. The three display-date helpers share one private format method that tries two server
 * patterns in turn and falls back to the raw string.
 */
package com.jalrabex.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Server addresses, all hanging off the system property jalrabex.server, plus small text, date and
 * view helpers.
 */
public class MyConfig {
    /**
     * Read once at class load, so changing the property later has no effect; withSlash adds a
     * trailing "/" to a value that lacks one before the paths below are appended.
     */
    static final String BASE = withSlash(System.getProperty("jalrabex.server", "http://127.0.0.1:8585/"));
    /**
     * Each address is BASE plus a folder ending in "/", so callers append endpoint names directly,
     * as in URL + "login".
     */
    public static final String URL = BASE + "api/";
    public static final String SAVINGS_URL = BASE + "savings/";
    public static final String PAYMENT_URL = BASE + "payment/";
    public static final String CLOUDINARY_DEFAULT = BASE + "images/";

    private static String withSlash(String base) {
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Day, short month name and four-digit year; any time part in the input is dropped.
     */
    public static String getDate(String date) {
        return format(date, "dd MMM yyyy");
    }

    /**
     * Day and month with a 12-hour time and AM/PM, without the year.
     */
    public static String getDateInMonth(String date) {
        return format(date, "dd MMM, hh:mm a");
    }

    public static String getTimeInMonth(String date) {
        return format(date, "dd MMM yyyy, hh:mm a");
    }

    // Server dates come as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; anything else is shown as it is.
    private static String format(String date, String pattern) {
        // The full timestamp pattern is tried first because parse reads only from the start of the
        // text, so "yyyy-MM-dd" would also accept a timestamp and drop its time. A null date fails
        // both patterns and comes back as null.
        for (String in : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new SimpleDateFormat(in, Locale.ENGLISH).parse(date));
            } catch (Exception ignored) {
            }
        }
        return date;
    }

    /**
     * Returns midnight of that day in the device's time zone, in milliseconds; unlike format, it
     * throws ParseException on bad input.
     */
    public static long convertDateToLong(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date).getTime();
    }

    /**
     * Upper-cases the first character and every character that follows whitespace, leaving the
     * rest unchanged: "gold ring" gives "Gold Ring", while "gOLD" gives "GOLD".
     */
    public static String capitalizeWord(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 || Character.isWhitespace(chars[i - 1])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View is used so there is still a view to take a window
            // token from.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Replaces the list's manager and adapter with a single row showing message; callers put
     * their own back when data arrives.
     */
    public static void showEmptyPage(Context context, RecyclerView recyclerView, String message) {
        // The layout manager is replaced as well, so even a grid or horizontal list shows the
        // message as one full-width row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_page, parent, false);
                ((TextView) view.findViewById(R.id.tvEmptyPageMessage)).setText(message);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    /**
     * Hands back the picked day as the server form "yyyy-MM-dd" and the shown form "dd MMM yyyy".
     */
    public static void chooseDate(Context context, DateSelectedListener listener) {
        // The dialog opens on today's date.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and only the date fields change;
                // the picker's month is 0-based like Calendar's, so it passes straight through.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                listener.onDateSelected(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(picked.getTime()),
                        new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(picked.getTime()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
