/*
 * Binds item_config_rotate_90: two ImageViews, a TextView and two plain Views under a
 * ConstraintLayout root. Inflating passes the root to bind, which resolves the five children by id
 * one after another. It builds the binding only when all are present, and otherwise throws with
 * the name of the first child it could not find.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemConfigRotate90Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final TextView tvTelSpeed;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View viewLeftRotate;

  @NonNull
  public final View viewRightRotate;

  /**
   * Private; bind is the only caller and passes the children in the same order as the fields.
   */
  private ItemConfigRotate90Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLeft,
      @NonNull ImageView btnRight, @NonNull TextView tvTelSpeed, @NonNull View viewLeftRotate,
      @NonNull View viewRightRotate) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvTelSpeed = tvTelSpeed;
    this.viewLeftRotate = viewLeftRotate;
    this.viewRightRotate = viewRightRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigRotate90Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigRotate90Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step a given parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_config_rotate_90, parent, false);
    if (attachToParent) {
      // addView on a null parent would throw, so attachToParent needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigRotate90Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Other item layouts use the tvTelSpeed id name too, but the lookup searches only this
      // root's tree, so it finds this layout's view.
      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      id = R.id.viewLeftRotate;
      View viewLeftRotate = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftRotate == null) {
        break missingId;
      }

      id = R.id.viewRightRotate;
      View viewRightRotate = ViewBindings.findChildViewById(rootView, id);
      if (viewRightRotate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemConfigRotate90Binding((ConstraintLayout) rootView, btnLeft, btnRight,
          tvTelSpeed, viewLeftRotate, viewRightRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
