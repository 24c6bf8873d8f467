/*
 * Binds eight child views of the fragment_add_to_cart layout, including a CustomNumberPicker and a
 * RadioGroup, to final fields. inflate creates the layout and hands its root to bind. bind finds
 * each view by id in a fixed order and builds the instance only when all are present. Otherwise it
 * throws naming the first missing id.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.CustomNumberPicker;
import com.jalrabex.store.R;

public final class FragmentAddToCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CustomNumberPicker, so the view with this id must be that class or a
   * subclass; the lookup's generic result is cast on assignment.
   */
  @NonNull
  public final CustomNumberPicker cnpAddToCartCount;

  @NonNull
  public final EditText etAddToCartComment;

  /**
   * Both LinearLayout fields are containers found below the root by id, separate from rootView,
   * which is the layout's top LinearLayout.
   */
  @NonNull
  public final LinearLayout llAddToCartComponentsName;

  @NonNull
  public final LinearLayout llAddToCartList;

  @NonNull
  public final MaterialButton mbAddToCartDone;

  @NonNull
  public final RadioGroup rgAddToCartPurity;

  @NonNull
  public final TextView tvAddToCartSubTitle;

  @NonNull
  public final TextView tvAddToCartTitle;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private FragmentAddToCartBinding(@NonNull LinearLayout rootView,
      @NonNull CustomNumberPicker cnpAddToCartCount, @NonNull EditText etAddToCartComment,
      @NonNull LinearLayout llAddToCartComponentsName, @NonNull LinearLayout llAddToCartList,
      @NonNull MaterialButton mbAddToCartDone, @NonNull RadioGroup rgAddToCartPurity,
      @NonNull TextView tvAddToCartSubTitle, @NonNull TextView tvAddToCartTitle) {
    this.rootView = rootView;
    this.cnpAddToCartCount = cnpAddToCartCount;
    this.etAddToCartComment = etAddToCartComment;
    this.llAddToCartComponentsName = llAddToCartComponentsName;
    this.llAddToCartList = llAddToCartList;
    this.mbAddToCartDone = mbAddToCartDone;
    this.rgAddToCartPurity = rgAddToCartPurity;
    this.tvAddToCartSubTitle = tvAddToCartSubTitle;
    this.tvAddToCartTitle = tvAddToCartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself; attaching, if asked, happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_to_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToCartBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still set to the
    // missing view.
    missingId: {
      id = R.id.cnpAddToCartCount;
      CustomNumberPicker cnpAddToCartCount = ViewBindings.findChildViewById(rootView, id);
      if (cnpAddToCartCount == null) {
        break missingId;
      }

      id = R.id.etAddToCartComment;
      EditText etAddToCartComment = ViewBindings.findChildViewById(rootView, id);
      if (etAddToCartComment == null) {
        break missingId;
      }

      id = R.id.llAddToCartComponentsName;
      LinearLayout llAddToCartComponentsName = ViewBindings.findChildViewById(rootView, id);
      if (llAddToCartComponentsName == null) {
        break missingId;
      }

      id = R.id.llAddToCartList;
      LinearLayout llAddToCartList = ViewBindings.findChildViewById(rootView, id);
      if (llAddToCartList == null) {
        break missingId;
      }

      id = R.id.mbAddToCartDone;
      MaterialButton mbAddToCartDone = ViewBindings.findChildViewById(rootView, id);
      if (mbAddToCartDone == null) {
        break missingId;
      }

      // The RadioGroup is found like any other view; bind neither reads nor changes its checked
      // state.
      id = R.id.rgAddToCartPurity;
      RadioGroup rgAddToCartPurity = ViewBindings.findChildViewById(rootView, id);
      if (rgAddToCartPurity == null) {
        break missingId;
      }

      id = R.id.tvAddToCartSubTitle;
      TextView tvAddToCartSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCartSubTitle == null) {
        break missingId;
      }

      id = R.id.tvAddToCartTitle;
      TextView tvAddToCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCartTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type causes a ClassCastException.
      return new FragmentAddToCartBinding((LinearLayout) rootView, cnpAddToCartCount,
          etAddToCartComment, llAddToCartComponentsName, llAddToCartList, mbAddToCartDone,
          rgAddToCartPurity, tvAddToCartSubTitle, tvAddToCartTitle);
    }
    // getResourceName resolves the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
