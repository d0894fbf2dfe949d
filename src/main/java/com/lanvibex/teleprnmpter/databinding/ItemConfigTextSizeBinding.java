/*
 * Binds the item_config_text_size layout: a LinearLayout root holding a SeekBar and a TextView.
 * Inflation flows through bind, which requires both children and fails with the missing ID's
 * resource name otherwise.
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

public final class ItemConfigTextSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarTextSize;

  @NonNull
  public final TextView tvTelSpeed;

  private ItemConfigTextSizeBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekBarTextSize, @NonNull TextView tvTelSpeed) {
    this.rootView = rootView;
    this.seekBarTextSize = seekBarTextSize;
    this.tvTelSpeed = tvTelSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params while leaving the add to
    // the attachToParent branch. Calling with true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_config_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and lands on the error path with id
    // still holding the ID that failed. For example, a layout lacking the SeekBar reports
    // R.id.seekBarTextSize, because tvTelSpeed is never checked.
    missingId: {
      id = R.id.seekBarTextSize;
      SeekBar seekBarTextSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextSize == null) {
        break missingId;
      }

      id = R.id.tvTelSpeed;
      TextView tvTelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTelSpeed == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemConfigTextSizeBinding((LinearLayout) rootView, seekBarTextSize, tvTelSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
