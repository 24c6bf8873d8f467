/*
 * Builds a horizontal stepper from three TextViews: minus, the value and plus. Taps and calls to
 * setValue take the same path: the value is clamped at 0, shown, and passed to the listener. A
 * caller that wants a silent set must clear the listener first, as CartListAdapter does.
 */
package com.jalrabex.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A minus / value / plus stepper that never goes below 0.
 */
public class CustomNumberPicker extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    /**
     * This is the middle view. It is made with step 0, so it gets no click handler.
     */
    private final TextView tvValue;
    private int value;
    private OnValueChangedListener listener;

    public CustomNumberPicker(Context context) {
        this(context, null);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The value view is created before the addView calls so it can be placed between minus and
        // plus.
        tvValue = button("0", 0);
        addView(button("-", -1));
        addView(tvValue);
        addView(button("+", 1));
    }

    private TextView button(String text, int step) {
        TextView view = new TextView(getContext());
        // 8dp is converted to pixels, and the sides get twice that. At density 2.0 this gives 16px
        // top and bottom and 32px left and right.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        if (step != 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is read at tap time, so repeated taps build on each other.
                    setValue(value + step);
                }
            });
        }
        return view;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // The value has no upper bound. Example: at 0, tapping minus calls setValue(-1), which
        // stores 0 and still calls the listener with 0.
        this.value = Math.max(0, value);
        tvValue.setText(String.valueOf(this.value));
        // The listener fires even when the value did not change.
        if (listener != null) {
            listener.onValueChanged(this.value);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }
}
