/*
 * Holds direct references to the views of the activity_add_custom_order layout. inflate builds the
 * layout and passes its root to bind. bind looks up all eighteen child views by id and only then
 * calls the private constructor, so every public field of a returned instance is non-null. If any
 * id is absent, bind throws instead of returning a partial object, naming that view.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.R;

/**
 * Every field is final and set once from bind's lookups, so an instance stays tied to the view
 * tree it was built from.
 */
public final class ActivityAddCustomOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, assigned once in the constructor and never changed.
   */
  @NonNull
  public final EditText etAddCustomOrderCount;

  @NonNull
  public final EditText etAddCustomOrderName;

  @NonNull
  public final EditText etAddCustomOrderPurity;

  @NonNull
  public final EditText etAddCustomOrderRemarks;

  @NonNull
  public final EditText etAddCustomOrderSampleWeight;

  @NonNull
  public final EditText etAddCustomOrderSeal;

  @NonNull
  public final EditText etAddCustomOrderSize;

  @NonNull
  public final EditText etAddCustomOrderStoneWeight;

  @NonNull
  public final EditText etAddCustomOrderWeightFrom;

  @NonNull
  public final EditText etAddCustomOrderWeightTo;

  @NonNull
  public final EditText etAddCustomOrderWidth;

  @NonNull
  public final ImageView ivAddCustomOrdersBack;

  @NonNull
  public final MaterialButton mbAddCustomOrder;

  @NonNull
  public final MaterialButton mbAddCustomOrderSelectImages;

  /**
   * Held as RecyclerView, so the view with this id must be a RecyclerView or a subclass; the
   * lookup's generic result is cast on assignment and throws a ClassCastException otherwise.
   */
  @NonNull
  public final RecyclerView rvAddCustomOrder;

  @NonNull
  public final TextView tvAddCustomOrderCountType;

  @NonNull
  public final TextView tvAddCustomOrderDueDate;

  @NonNull
  public final TextView tvAddCustomOrderTitle;

  /**
   * Private so bind is the only way in; it copies references without checking them and relies on
   * bind's null checks.
   */
  private ActivityAddCustomOrderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAddCustomOrderCount, @NonNull EditText etAddCustomOrderName,
      @NonNull EditText etAddCustomOrderPurity, @NonNull EditText etAddCustomOrderRemarks,
      @NonNull EditText etAddCustomOrderSampleWeight, @NonNull EditText etAddCustomOrderSeal,
      @NonNull EditText etAddCustomOrderSize, @NonNull EditText etAddCustomOrderStoneWeight,
      @NonNull EditText etAddCustomOrderWeightFrom, @NonNull EditText etAddCustomOrderWeightTo,
      @NonNull EditText etAddCustomOrderWidth, @NonNull ImageView ivAddCustomOrdersBack,
      @NonNull MaterialButton mbAddCustomOrder,
      @NonNull MaterialButton mbAddCustomOrderSelectImages, @NonNull RecyclerView rvAddCustomOrder,
      @NonNull TextView tvAddCustomOrderCountType, @NonNull TextView tvAddCustomOrderDueDate,
      @NonNull TextView tvAddCustomOrderTitle) {
    this.rootView = rootView;
    this.etAddCustomOrderCount = etAddCustomOrderCount;
    this.etAddCustomOrderName = etAddCustomOrderName;
    this.etAddCustomOrderPurity = etAddCustomOrderPurity;
    this.etAddCustomOrderRemarks = etAddCustomOrderRemarks;
    this.etAddCustomOrderSampleWeight = etAddCustomOrderSampleWeight;
    this.etAddCustomOrderSeal = etAddCustomOrderSeal;
    this.etAddCustomOrderSize = etAddCustomOrderSize;
    this.etAddCustomOrderStoneWeight = etAddCustomOrderStoneWeight;
    this.etAddCustomOrderWeightFrom = etAddCustomOrderWeightFrom;
    this.etAddCustomOrderWeightTo = etAddCustomOrderWeightTo;
    this.etAddCustomOrderWidth = etAddCustomOrderWidth;
    this.ivAddCustomOrdersBack = ivAddCustomOrdersBack;
    this.mbAddCustomOrder = mbAddCustomOrder;
    this.mbAddCustomOrderSelectImages = mbAddCustomOrderSelectImages;
    this.rvAddCustomOrder = rvAddCustomOrder;
    this.tvAddCustomOrderCountType = tvAddCustomOrderCountType;
    this.tvAddCustomOrderDueDate = tvAddCustomOrderDueDate;
    this.tvAddCustomOrderTitle = tvAddCustomOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, not a copy, so attaching it to a parent attaches the
    // bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so root is the layout's
    // own top view rather than the parent; parent is still passed so its layout params apply.
    View root = inflater.inflate(R.layout.activity_add_custom_order, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a failed lookup it still names the missing
    // view for the message.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below,
    // and only a full set of views reaches the return inside it.
    missingId: {
      id = R.id.etAddCustomOrderCount;
      // Searches the views below rootView for this id; a null result means the layout has no such
      // view.
      EditText etAddCustomOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderCount == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first gap, so when several views are missing
      // only the first in this sequence is reported.
      id = R.id.etAddCustomOrderName;
      EditText etAddCustomOrderName = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderName == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderPurity;
      EditText etAddCustomOrderPurity = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderPurity == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderRemarks;
      EditText etAddCustomOrderRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderRemarks == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderSampleWeight;
      EditText etAddCustomOrderSampleWeight = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderSampleWeight == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderSeal;
      EditText etAddCustomOrderSeal = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderSeal == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderSize;
      EditText etAddCustomOrderSize = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderSize == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderStoneWeight;
      EditText etAddCustomOrderStoneWeight = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderStoneWeight == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderWeightFrom;
      EditText etAddCustomOrderWeightFrom = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderWeightFrom == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderWeightTo;
      EditText etAddCustomOrderWeightTo = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderWeightTo == null) {
        break missingId;
      }

      id = R.id.etAddCustomOrderWidth;
      EditText etAddCustomOrderWidth = ViewBindings.findChildViewById(rootView, id);
      if (etAddCustomOrderWidth == null) {
        break missingId;
      }

      id = R.id.ivAddCustomOrdersBack;
      ImageView ivAddCustomOrdersBack = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCustomOrdersBack == null) {
        break missingId;
      }

      id = R.id.mbAddCustomOrder;
      MaterialButton mbAddCustomOrder = ViewBindings.findChildViewById(rootView, id);
      if (mbAddCustomOrder == null) {
        break missingId;
      }

      id = R.id.mbAddCustomOrderSelectImages;
      MaterialButton mbAddCustomOrderSelectImages = ViewBindings.findChildViewById(rootView, id);
      if (mbAddCustomOrderSelectImages == null) {
        break missingId;
      }

      id = R.id.rvAddCustomOrder;
      RecyclerView rvAddCustomOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvAddCustomOrder == null) {
        break missingId;
      }

      id = R.id.tvAddCustomOrderCountType;
      TextView tvAddCustomOrderCountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustomOrderCountType == null) {
        break missingId;
      }

      id = R.id.tvAddCustomOrderDueDate;
      TextView tvAddCustomOrderDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustomOrderDueDate == null) {
        break missingId;
      }

      id = R.id.tvAddCustomOrderTitle;
      TextView tvAddCustomOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustomOrderTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed the wrong view.
      return new ActivityAddCustomOrderBinding((LinearLayout) rootView, etAddCustomOrderCount,
          etAddCustomOrderName, etAddCustomOrderPurity, etAddCustomOrderRemarks,
          etAddCustomOrderSampleWeight, etAddCustomOrderSeal, etAddCustomOrderSize,
          etAddCustomOrderStoneWeight, etAddCustomOrderWeightFrom, etAddCustomOrderWeightTo,
          etAddCustomOrderWidth, ivAddCustomOrdersBack, mbAddCustomOrder,
          mbAddCustomOrderSelectImages, rvAddCustomOrder, tvAddCustomOrderCountType,
          tvAddCustomOrderDueDate, tvAddCustomOrderTitle);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form,
    // such as com.jalrabex.store:id/etAddCustomOrderName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
