/*
 * Holds typed references to the views of the item_config_tel_speed layout: a ConstraintLayout root
 * with two RadioButtons, a RadioGroup and a TextView. Both inflate overloads end in bind, the only
 * place an instance is built, so every instance holds four non-null children. bind looks the
 * children up in a fixed order and stops at the first absent ID.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemConfigTelSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbView;

  @NonNull
  public final RadioButton rbView2;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final TextView tvTelSpeed;

  private ItemConfigTelSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbView, @NonNull RadioButton rbView2, @NonNull RadioGroup rgGroup,
      @NonNull TextView tvTelSpeed) {
    this.rootView = rootView;
    this.rbView = rbView;
    this.rbView2 = rbView2;
    this.rgGroup = rgGroup;
    this.tvTelSpeed = tvTelSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigTelSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigTelSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params without attaching, so root is always the
    // inflated layout and never the parent; attaching is done by hand below. A true attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_config_tel_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigTelSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the ID that was not found. For
    // example, if rbView2 is absent, id holds R.id.rbView2 and the exception names that resource.
    missingId: {
      id = R.id.rbView;
      RadioButton rbView = ViewBindings.findChildViewById(rootView, id);
      if (rbView == null) {
        break missingId;
      }

      id = R.id.rbView2;
      RadioButton rbView2 = ViewBindings.findChildViewById(rootView, id);
      if (rbView2 == null) {
        break missingId;
      }

      id = R.id.rgGroup;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemConfigTelSpeedBinding((ConstraintLayout) rootView, rbView, rbView2, rgGroup,
          tvTelSpeed);
    }
    // getResourceName turns the int ID into a readable "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
