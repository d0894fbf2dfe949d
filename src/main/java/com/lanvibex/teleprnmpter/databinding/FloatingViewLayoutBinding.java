/*
 * Binds the floating_view_layout layout's FrameLayout root, which also serves as clDoubleClick,
 * plus the custom FloatWindowView procedureView and CountDownTextView tvTime, to final fields.
 * inflate creates the tree and passes it to bind. bind takes the root directly, then looks up the
 * two custom views and constructs the binding only when both are present. As a result, rootView
 * and clDoubleClick refer to the same FrameLayout object.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.CountDownTextView;
import com.lanvibex.teleprnmpter.widget.FloatWindowView;

public final class FloatingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clDoubleClick;

  @NonNull
  public final FloatWindowView procedureView;

  @NonNull
  public final CountDownTextView tvTime;

  private FloatingViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clDoubleClick, @NonNull FloatWindowView procedureView,
      @NonNull CountDownTextView tvTime) {
    this.rootView = rootView;
    this.clDoubleClick = clDoubleClick;
    this.procedureView = procedureView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach set to false keeps the return value as the layout root and
      // still gives it params from parent. addView attaches it only on request, and then parent
      // must be non-null.
      View view = inflater.inflate(R.layout.floating_view_layout, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static FloatingViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The root's cast to FrameLayout runs before any lookup, so a root of another type fails with
    // a ClassCastException rather than a missing-id report.
    missingId: {
      // The root view itself is the double-click container.
      FrameLayout clDoubleClick = (FrameLayout) rootView;

      // procedureView is checked before tvTime, so when both are absent the message names
      // procedureView.
      id = R.id.procedureView;
      FloatWindowView procedureView = ViewBindings.findChildViewById(rootView, id);
      if (procedureView == null) {
        break missingId;
      }

      id = R.id.tvTime;
      CountDownTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new FloatingViewLayoutBinding((FrameLayout) rootView, clDoubleClick, procedureView,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
