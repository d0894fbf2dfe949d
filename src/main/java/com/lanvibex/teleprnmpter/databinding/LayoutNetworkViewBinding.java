/*
 * Wraps the layout_network_view layout, whose LinearLayout root is exposed again as noNetworkView,
 * so both fields hold the same view. Inflation always ends in bind. bind does no lookups, so it
 * fails only on a null view or a non-LinearLayout root.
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

public final class LayoutNetworkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noNetworkView;

  private LayoutNetworkViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noNetworkView) {
    this.rootView = rootView;
    this.noNetworkView = noNetworkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params; the root is attached by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkViewBinding bind(@NonNull View rootView) {
    // Needed because the following casts accept null and would otherwise build a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout noNetworkView = (LinearLayout) rootView;

    // The root view is passed twice, once as root and once as noNetworkView.
    return new LayoutNetworkViewBinding((LinearLayout) rootView, noNetworkView);
  }
}
