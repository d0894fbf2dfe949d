/*
 * Wraps the item_config_text_color layout, whose LinearLayout root contains another LinearLayout,
 * llTextColor, and a TextView. Both inflate overloads delegate to bind, which finds the two
 * children and returns a binding only when both exist. Otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemConfigTextColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTextColor;

  @NonNull
  public final TextView tvTelSpeed;

  private ItemConfigTextColorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTextColor, @NonNull TextView tvTelSpeed) {
    this.rootView = rootView;
    this.llTextColor = llTextColor;
    this.tvTelSpeed = tvTelSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params; the
    // conditional addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_config_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigTextColorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the break path reports whichever of llTextColor or
    // tvTelSpeed was absent first.
    missingId: {
      id = R.id.llTextColor;
      LinearLayout llTextColor = ViewBindings.findChildViewById(rootView, id);
      if (llTextColor == null) {
        break missingId;
      }

      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemConfigTextColorBinding((LinearLayout) rootView, llTextColor, tvTelSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
