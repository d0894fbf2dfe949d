/*
 * Binds the layout_default_loading_view layout, keeping its ConstraintLayout root plus an image
 * and a text view as typed fields. Inflation always goes through bind. bind checks the two
 * children in a fixed order (image, then text) and either returns a complete binding or throws an
 * exception that names the resource of the missing child.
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

public final class LayoutDefaultLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private LayoutDefaultLoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root has no parent until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params here; attachment happens in the
    // next step, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_default_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order. For example, if image is found but text is not, id ends as
    // R.id.text and the exception names text.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Succeeds only when both children exist and the root really is a ConstraintLayout,
      // otherwise the cast throws.
      return new LayoutDefaultLoadingViewBinding((ConstraintLayout) rootView, image, text);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
