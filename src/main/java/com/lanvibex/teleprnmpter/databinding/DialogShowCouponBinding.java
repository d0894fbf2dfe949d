/*
 * Wraps the dialog_show_coupon layout, which binds no child views, so the binding holds only its
 * LinearLayout root. inflate creates the layout, and bind wraps whatever root it receives.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvibex.teleprnmpter.R;

public final class DialogShowCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogShowCouponBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowCouponBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.dialog_show_coupon, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static DialogShowCouponBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id report; the only check is that a root was given
    // at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new DialogShowCouponBinding((LinearLayout) rootView);
  }
}
