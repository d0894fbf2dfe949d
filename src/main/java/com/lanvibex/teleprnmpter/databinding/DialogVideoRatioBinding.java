/*
 * Binds the dialog_video_ratio layout, a ConstraintLayout root with the close ImageView ivClose
 * and the LinearLayout llRatio, to final fields. inflate creates the view tree and passes it to
 * bind. bind resolves ivClose, then llRatio, and constructs the binding only when both are found;
 * otherwise it throws naming the first missing id.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class DialogVideoRatioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRatio;

  private DialogVideoRatioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llRatio) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llRatio = llRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoRatioBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for layout params, so the returned view is the layout root.
      // addView attaches it when attachToParent is true, and that path needs a non-null parent.
      View view = inflater.inflate(R.layout.dialog_video_ratio, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static DialogVideoRatioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // ivClose is checked first, so when both children are absent the report names ivClose.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llRatio;
      LinearLayout llRatio = ViewBindings.findChildViewById(rootView, id);
      if (llRatio == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails with a ClassCastException.
      return new DialogVideoRatioBinding((ConstraintLayout) rootView, ivClose, llRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
