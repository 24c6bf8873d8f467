/*
 * Binds seven child views of layout_product_list_grid_item_b to final fields: a Chip, an
 * ImageView, a LikeButton from the com.like library, three TextViews and a plain divider View.
 * inflate creates the layout without attaching it and passes its root to bind. bind finds each
 * view by id in turn and builds the instance only if all seven exist. Otherwise it throws with the
 * first missing id's name.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.jalrabex.store.R;
import com.like.LikeButton;

/**
 * Fields are final and set once, so a binding stays tied to the view tree it was built from.
 */
public final class LayoutProductListGridItemBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipProductListGridItemAddToCart;

  @NonNull
  public final ImageView ivProductListGridItemImage;

  /**
   * Held as LikeButton, so the view with this id must be that type; the lookup's generic result is
   * cast on assignment.
   */
  @NonNull
  public final LikeButton lbProductListGridItemWish;

  @NonNull
  public final TextView tvProductListGridItemName;

  @NonNull
  public final TextView tvProductListGridItemViews;

  @NonNull
  public final TextView tvProductListGridItemWeight;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View vProductListGridItemDivider;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private LayoutProductListGridItemBBinding(@NonNull LinearLayout rootView,
      @NonNull Chip chipProductListGridItemAddToCart, @NonNull ImageView ivProductListGridItemImage,
      @NonNull LikeButton lbProductListGridItemWish, @NonNull TextView tvProductListGridItemName,
      @NonNull TextView tvProductListGridItemViews, @NonNull TextView tvProductListGridItemWeight,
      @NonNull View vProductListGridItemDivider) {
    this.rootView = rootView;
    this.chipProductListGridItemAddToCart = chipProductListGridItemAddToCart;
    this.ivProductListGridItemImage = ivProductListGridItemImage;
    this.lbProductListGridItemWish = lbProductListGridItemWish;
    this.tvProductListGridItemName = tvProductListGridItemName;
    this.tvProductListGridItemViews = tvProductListGridItemViews;
    this.tvProductListGridItemWeight = tvProductListGridItemWeight;
    this.vProductListGridItemDivider = vProductListGridItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductListGridItemBBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductListGridItemBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is this layout's top view; addView below attaches it only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_list_grid_item_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductListGridItemBBinding bind(@NonNull View rootView) {
    // Set before each lookup so that on failure it identifies the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and leads to the throw.
    missingId: {
      id = R.id.chipProductListGridItemAddToCart;
      Chip chipProductListGridItemAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (chipProductListGridItemAddToCart == null) {
        break missingId;
      }

      id = R.id.ivProductListGridItemImage;
      ImageView ivProductListGridItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductListGridItemImage == null) {
        break missingId;
      }

      id = R.id.lbProductListGridItemWish;
      LikeButton lbProductListGridItemWish = ViewBindings.findChildViewById(rootView, id);
      if (lbProductListGridItemWish == null) {
        break missingId;
      }

      id = R.id.tvProductListGridItemName;
      TextView tvProductListGridItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductListGridItemName == null) {
        break missingId;
      }

      id = R.id.tvProductListGridItemViews;
      TextView tvProductListGridItemViews = ViewBindings.findChildViewById(rootView, id);
      if (tvProductListGridItemViews == null) {
        break missingId;
      }

      id = R.id.tvProductListGridItemWeight;
      TextView tvProductListGridItemWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvProductListGridItemWeight == null) {
        break missingId;
      }

      id = R.id.vProductListGridItemDivider;
      View vProductListGridItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vProductListGridItemDivider == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new LayoutProductListGridItemBBinding((LinearLayout) rootView,
          chipProductListGridItemAddToCart, ivProductListGridItemImage, lbProductListGridItemWish,
          tvProductListGridItemName, tvProductListGridItemViews, tvProductListGridItemWeight,
          vProductListGridItemDivider);
    }
    // Resolves the missing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
