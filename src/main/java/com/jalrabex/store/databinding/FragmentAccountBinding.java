/*
 * Holds direct references to the views of the fragment_account layout, so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the view tree, or
 * from bind, which takes a tree that already exists. Both paths end in bind, the only caller of
 * the private constructor. bind looks up 25 descendant views by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance exists only when every
 * view was found. The layout's root view must be a LinearLayout, because bind casts it to one.
 */
package com.jalrabex.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this layout's fields.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as the LinearLayout that bind
   * cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountNewsLetter;

  @NonNull
  public final ImageView ivAccountFacebook;

  @NonNull
  public final ImageView ivAccountInstagram;

  @NonNull
  public final MaterialButton mbAccountNewsLetterSubscribe;

  /**
   * Found by searching beneath rootView, so this ScrollView sits inside the LinearLayout root
   * rather than being the root itself.
   */
  @NonNull
  public final ScrollView svAccountFrag;

  @NonNull
  public final TextView tvAccountAboutUs;

  @NonNull
  public final TextView tvAccountCart;

  @NonNull
  public final TextView tvAccountContactUs;

  @NonNull
  public final TextView tvAccountCustomOrders;

  @NonNull
  public final TextView tvAccountEditProfile;

  @NonNull
  public final TextView tvAccountLogOutText;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountOrders;

  @NonNull
  public final TextView tvAccountPrivacy;

  @NonNull
  public final TextView tvAccountRateApp;

  @NonNull
  public final TextView tvAccountSavedAddress;

  @NonNull
  public final TextView tvAccountSavingPlans;

  @NonNull
  public final TextView tvAccountSavings;

  @NonNull
  public final TextView tvAccountSavingsTnc;

  @NonNull
  public final TextView tvAccountShareApp;

  @NonNull
  public final TextView tvAccountSignOut;

  @NonNull
  public final TextView tvAccountTnc;

  @NonNull
  public final TextView tvAccountVersion;

  @NonNull
  public final TextView tvAccountWishlist;

  /**
   * Private so that bind is the only way to create an instance. Arguments arrive in field order,
   * and many share the TextView type, so a swapped pair in bind's call would compile and silently
   * bind the wrong views.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccountNewsLetter,
      @NonNull ImageView ivAccountFacebook, @NonNull ImageView ivAccountInstagram,
      @NonNull MaterialButton mbAccountNewsLetterSubscribe, @NonNull ScrollView svAccountFrag,
      @NonNull TextView tvAccountAboutUs, @NonNull TextView tvAccountCart,
      @NonNull TextView tvAccountContactUs, @NonNull TextView tvAccountCustomOrders,
      @NonNull TextView tvAccountEditProfile, @NonNull TextView tvAccountLogOutText,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountOrders, @NonNull TextView tvAccountPrivacy,
      @NonNull TextView tvAccountRateApp, @NonNull TextView tvAccountSavedAddress,
      @NonNull TextView tvAccountSavingPlans, @NonNull TextView tvAccountSavings,
      @NonNull TextView tvAccountSavingsTnc, @NonNull TextView tvAccountShareApp,
      @NonNull TextView tvAccountSignOut, @NonNull TextView tvAccountTnc,
      @NonNull TextView tvAccountVersion, @NonNull TextView tvAccountWishlist) {
    this.rootView = rootView;
    this.etAccountNewsLetter = etAccountNewsLetter;
    this.ivAccountFacebook = ivAccountFacebook;
    this.ivAccountInstagram = ivAccountInstagram;
    this.mbAccountNewsLetterSubscribe = mbAccountNewsLetterSubscribe;
    this.svAccountFrag = svAccountFrag;
    this.tvAccountAboutUs = tvAccountAboutUs;
    this.tvAccountCart = tvAccountCart;
    this.tvAccountContactUs = tvAccountContactUs;
    this.tvAccountCustomOrders = tvAccountCustomOrders;
    this.tvAccountEditProfile = tvAccountEditProfile;
    this.tvAccountLogOutText = tvAccountLogOutText;
    this.tvAccountLogin = tvAccountLogin;
    this.tvAccountName = tvAccountName;
    this.tvAccountOrders = tvAccountOrders;
    this.tvAccountPrivacy = tvAccountPrivacy;
    this.tvAccountRateApp = tvAccountRateApp;
    this.tvAccountSavedAddress = tvAccountSavedAddress;
    this.tvAccountSavingPlans = tvAccountSavingPlans;
    this.tvAccountSavings = tvAccountSavings;
    this.tvAccountSavingsTnc = tvAccountSavingsTnc;
    this.tvAccountShareApp = tvAccountShareApp;
    this.tvAccountSignOut = tvAccountSignOut;
    this.tvAccountTnc = tvAccountTnc;
    this.tvAccountVersion = tvAccountVersion;
    this.tvAccountWishlist = tvAccountWishlist;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root against a container, so
   * the root's layout attributes from the XML are not applied.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the new view when attaching. bind needs the layout's own root, so attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view tree inflated from fragment_account, whether it came from inflate or was created
   * elsewhere.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Success reaches the return inside this labeled block, and every failed lookup breaks out of
    // it, so the code after the block runs only on failure. For example, if tvAccountCart is
    // absent, id still holds R.id.tvAccountCart when the break runs, and the lookups after it are
    // skipped.
    missingId: {
      id = R.id.etAccountNewsLetter;
      EditText etAccountNewsLetter = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNewsLetter == null) {
        break missingId;
      }

      id = R.id.ivAccountFacebook;
      ImageView ivAccountFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountFacebook == null) {
        break missingId;
      }

      id = R.id.ivAccountInstagram;
      ImageView ivAccountInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountInstagram == null) {
        break missingId;
      }

      id = R.id.mbAccountNewsLetterSubscribe;
      MaterialButton mbAccountNewsLetterSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (mbAccountNewsLetterSubscribe == null) {
        break missingId;
      }

      id = R.id.svAccountFrag;
      ScrollView svAccountFrag = ViewBindings.findChildViewById(rootView, id);
      if (svAccountFrag == null) {
        break missingId;
      }

      id = R.id.tvAccountAboutUs;
      TextView tvAccountAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAboutUs == null) {
        break missingId;
      }

      id = R.id.tvAccountCart;
      TextView tvAccountCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCart == null) {
        break missingId;
      }

      id = R.id.tvAccountContactUs;
      TextView tvAccountContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountContactUs == null) {
        break missingId;
      }

      id = R.id.tvAccountCustomOrders;
      TextView tvAccountCustomOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCustomOrders == null) {
        break missingId;
      }

      id = R.id.tvAccountEditProfile;
      TextView tvAccountEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEditProfile == null) {
        break missingId;
      }

      id = R.id.tvAccountLogOutText;
      TextView tvAccountLogOutText = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogOutText == null) {
        break missingId;
      }

      id = R.id.tvAccountLogin;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountOrders;
      TextView tvAccountOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountOrders == null) {
        break missingId;
      }

      id = R.id.tvAccountPrivacy;
      TextView tvAccountPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPrivacy == null) {
        break missingId;
      }

      id = R.id.tvAccountRateApp;
      TextView tvAccountRateApp = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountRateApp == null) {
        break missingId;
      }

      id = R.id.tvAccountSavedAddress;
      TextView tvAccountSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSavedAddress == null) {
        break missingId;
      }

      id = R.id.tvAccountSavingPlans;
      TextView tvAccountSavingPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSavingPlans == null) {
        break missingId;
      }

      id = R.id.tvAccountSavings;
      TextView tvAccountSavings = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSavings == null) {
        break missingId;
      }

      id = R.id.tvAccountSavingsTnc;
      TextView tvAccountSavingsTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSavingsTnc == null) {
        break missingId;
      }

      id = R.id.tvAccountShareApp;
      TextView tvAccountShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountShareApp == null) {
        break missingId;
      }

      id = R.id.tvAccountSignOut;
      TextView tvAccountSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSignOut == null) {
        break missingId;
      }

      id = R.id.tvAccountTnc;
      TextView tvAccountTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTnc == null) {
        break missingId;
      }

      id = R.id.tvAccountVersion;
      TextView tvAccountVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountVersion == null) {
        break missingId;
      }

      id = R.id.tvAccountWishlist;
      TextView tvAccountWishlist = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountWishlist == null) {
        break missingId;
      }

      // The cast runs only after all 25 children are found, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException, not with the missing-view message.
      return new FragmentAccountBinding((LinearLayout) rootView, etAccountNewsLetter,
          ivAccountFacebook, ivAccountInstagram, mbAccountNewsLetterSubscribe, svAccountFrag,
          tvAccountAboutUs, tvAccountCart, tvAccountContactUs, tvAccountCustomOrders,
          tvAccountEditProfile, tvAccountLogOutText, tvAccountLogin, tvAccountName, tvAccountOrders,
          tvAccountPrivacy, tvAccountRateApp, tvAccountSavedAddress, tvAccountSavingPlans,
          tvAccountSavings, tvAccountSavingsTnc, tvAccountShareApp, tvAccountSignOut, tvAccountTnc,
          tvAccountVersion, tvAccountWishlist);
    }
    // getResourceName turns the id into its full name, for example
    // com.jalrabex.store:id/tvAccountCart, so the error names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the first null; after
    // that view is restored, the next missing one can surface.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
