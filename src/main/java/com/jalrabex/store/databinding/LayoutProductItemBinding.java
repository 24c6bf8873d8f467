/*
 * Declares typed fields for the views of layout_product_item and static factories that produce
 * bindings through the data-binding library. The class is abstract. Its inflate and bind methods
 * pass the layout id to ViewDataBinding, which picks the concrete binding for that id, and
 * LayoutProductItemBindingImpl fills these fields by calling the protected constructor.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.jalrabex.store.CustomNumberPicker;
import com.jalrabex.store.R;

public abstract class LayoutProductItemBinding extends ViewDataBinding {
  @NonNull
  public final Chip chipProductAddToCart;

  @NonNull
  public final CustomNumberPicker cnpProductCount;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LikeButton lbProductLike;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductViews;

  @NonNull
  public final TextView tvProductWeight;

  @NonNull
  public final View vProductDivider;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the concrete subclass
   * passes 0.
   */
  protected LayoutProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chipProductAddToCart, CustomNumberPicker cnpProductCount, ImageView ivProductImage,
      LikeButton lbProductLike, TextView tvProductName, TextView tvProductViews,
      TextView tvProductWeight, View vProductDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipProductAddToCart = chipProductAddToCart;
    this.cnpProductCount = cnpProductCount;
    this.ivProductImage = ivProductImage;
    this.lbProductLike = lbProductLike;
    this.tvProductName = tvProductName;
    this.tvProductViews = tvProductViews;
    this.tvProductWeight = tvProductWeight;
    this.vProductDivider = vProductDivider;
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil.getDefaultComponent, so callers never
    // need to pass a component themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to inflateInternal, which handles attaching to root itself.
    return ViewDataBinding.<LayoutProductItemBinding>inflateInternal(inflater, R.layout.layout_product_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new view is unattached and the caller must add it to a
    // parent.
    return ViewDataBinding.<LayoutProductItemBinding>inflateInternal(inflater, R.layout.layout_product_item, null, false, component);
  }

  @NonNull
  public static LayoutProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type for the given layout id. The cast holds when
    // the view was inflated from layout_product_item.
    return (LayoutProductItemBinding)bind(component, view, R.layout.layout_product_item);
  }
}
