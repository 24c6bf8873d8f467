/*
 * Binds four child views of layout_add_to_cart_item, a CustomNumberPicker and three TextViews, to
 * final fields. Each inflate creates the layout without attaching it first and passes the root to
 * bind. bind finds the views in a fixed order and creates the instance only if all four exist.
 * Otherwise it throws, naming the first missing id.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrabex.store.CustomNumberPicker;
import com.jalrabex.store.R;

public final class LayoutAddToCartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomNumberPicker cnpAddToCartItemCount;

  @NonNull
  public final TextView tvAddToCartItemLength;

  @NonNull
  public final TextView tvAddToCartItemTotalWeight;

  @NonNull
  public final TextView tvAddToCartItemWeight;

  /**
   * Private; reached only from bind once every lookup has succeeded.
   */
  private LayoutAddToCartItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomNumberPicker cnpAddToCartItemCount, @NonNull TextView tvAddToCartItemLength,
      @NonNull TextView tvAddToCartItemTotalWeight, @NonNull TextView tvAddToCartItemWeight) {
    this.rootView = rootView;
    this.cnpAddToCartItemCount = cnpAddToCartItemCount;
    this.tvAddToCartItemLength = tvAddToCartItemLength;
    this.tvAddToCartItemTotalWeight = tvAddToCartItemTotalWeight;
    this.tvAddToCartItemWeight = tvAddToCartItemWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddToCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddToCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is this layout's own top view; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_add_to_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddToCartItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    // A break from this block skips the return and falls through to the throw.
    missingId: {
      id = R.id.cnpAddToCartItemCount;
      CustomNumberPicker cnpAddToCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (cnpAddToCartItemCount == null) {
        break missingId;
      }

      id = R.id.tvAddToCartItemLength;
      TextView tvAddToCartItemLength = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCartItemLength == null) {
        break missingId;
      }

      id = R.id.tvAddToCartItemTotalWeight;
      TextView tvAddToCartItemTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCartItemTotalWeight == null) {
        break missingId;
      }

      id = R.id.tvAddToCartItemWeight;
      TextView tvAddToCartItemWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCartItemWeight == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException for a root of another type.
      return new LayoutAddToCartItemBinding((LinearLayout) rootView, cnpAddToCartItemCount,
          tvAddToCartItemLength, tvAddToCartItemTotalWeight, tvAddToCartItemWeight);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
