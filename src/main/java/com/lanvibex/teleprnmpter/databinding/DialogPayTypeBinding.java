/*
 * Binds the dialog_pay_type layout's ConstraintLayout root and six children to final fields: a
 * submit Button, a close ImageView, two TextViews and two plain Views. inflate creates the layout
 * and delegates to bind. bind looks up each child in a fixed order and constructs the binding only
 * after all six resolve; otherwise it throws a NullPointerException naming the missing id.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class DialogPayTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvWX;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  private DialogPayTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull ImageView ivClose, @NonNull TextView tvAli, @NonNull TextView tvWX,
      @NonNull View viewLine, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.ivClose = ivClose;
    this.tvAli = tvAli;
    this.tvWX = tvWX;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout params for the root without attaching, so inflate returns the
      // layout root itself. addView then attaches it only when asked, and that path needs a
      // non-null parent.
      View view = inflater.inflate(R.layout.dialog_pay_type, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static DialogPayTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run btSubmit, ivClose, tvAli, tvWX, viewLine, viewLine1, so if several are missing
    // the message names the earliest one in that order. For example, with tvAli and viewLine both
    // absent, id still holds tvAli when the block is left.
    missingId: {
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvAli;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tvWX;
      TextView tvWX = ViewBindings.findChildViewById(rootView, id);
      if (tvWX == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogPayTypeBinding((ConstraintLayout) rootView, btSubmit, ivClose, tvAli, tvWX,
          viewLine, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
