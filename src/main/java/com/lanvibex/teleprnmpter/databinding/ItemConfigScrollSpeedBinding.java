/*
 * Binds item_config_scroll_speed, whose root is a LinearLayout, to its SeekBar and TextView.
 * inflate creates the tree and passes it to bind, which finds both children by id and wraps them,
 * or throws a NullPointerException naming the first id it cannot find.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemConfigScrollSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekScroll;

  @NonNull
  public final TextView tvTelSpeed;

  /**
   * Only bind constructs instances, so both fields are never null.
   */
  private ItemConfigScrollSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekScroll, @NonNull TextView tvTelSpeed) {
    this.rootView = rootView;
    this.seekScroll = seekScroll;
    this.tvTelSpeed = tvTelSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigScrollSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigScrollSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so the returned view is this layout's root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_config_scroll_speed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigScrollSpeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.seekScroll;
      SeekBar seekScroll = ViewBindings.findChildViewById(rootView, id);
      if (seekScroll == null) {
        break missingId;
      }

      // The search is limited to this root, so the same id name in other layouts does not
      // interfere.
      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, this cast needs a LinearLayout root.
      return new ItemConfigScrollSpeedBinding((LinearLayout) rootView, seekScroll, tvTelSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
