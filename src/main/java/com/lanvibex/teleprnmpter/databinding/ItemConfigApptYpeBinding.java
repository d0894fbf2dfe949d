/*
 * Binds item_config_appt_ype, which holds four ImageViews, a LinearLayout and a TextView under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind looks up the six
 * children by id in declaration order and either constructs the binding or stops at the first
 * missing one with a NullPointerException naming it. Every field is final and set once by the
 * constructor, so a binding always refers to the same views.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemConfigApptYpeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpenBli;

  @NonNull
  public final ImageView ivOpenKs;

  @NonNull
  public final ImageView ivOpenTiktok;

  @NonNull
  public final ImageView ivOpenXhs;

  @NonNull
  public final LinearLayout llOpenApp;

  @NonNull
  public final TextView tvTelSpeed;

  /**
   * Private, so instances exist only through bind, with all six views already checked.
   */
  private ItemConfigApptYpeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOpenBli, @NonNull ImageView ivOpenKs, @NonNull ImageView ivOpenTiktok,
      @NonNull ImageView ivOpenXhs, @NonNull LinearLayout llOpenApp, @NonNull TextView tvTelSpeed) {
    this.rootView = rootView;
    this.ivOpenBli = ivOpenBli;
    this.ivOpenKs = ivOpenKs;
    this.ivOpenTiktok = ivOpenTiktok;
    this.ivOpenXhs = ivOpenXhs;
    this.llOpenApp = llOpenApp;
    this.tvTelSpeed = tvTelSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigApptYpeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigApptYpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag, so the returned view is the layout's own root,
    // which bind expects.
    View root = inflater.inflate(R.layout.item_config_appt_ype, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent; the view is added before binding, so a later bind
      // failure still leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigApptYpeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivOpenBli;
      ImageView ivOpenBli = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBli == null) {
        break missingId;
      }

      id = R.id.ivOpenKs;
      ImageView ivOpenKs = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenKs == null) {
        break missingId;
      }

      id = R.id.ivOpenTiktok;
      ImageView ivOpenTiktok = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenTiktok == null) {
        break missingId;
      }

      id = R.id.ivOpenXhs;
      ImageView ivOpenXhs = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenXhs == null) {
        break missingId;
      }

      id = R.id.llOpenApp;
      LinearLayout llOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (llOpenApp == null) {
        break missingId;
      }

      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root.
      return new ItemConfigApptYpeBinding((ConstraintLayout) rootView, ivOpenBli, ivOpenKs,
          ivOpenTiktok, ivOpenXhs, llOpenApp, tvTelSpeed);
    }
    // For example, if only tvTelSpeed is absent, id is R.id.tvTelSpeed and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
