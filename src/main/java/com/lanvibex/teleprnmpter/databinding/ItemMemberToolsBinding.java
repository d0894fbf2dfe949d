/*
 * Binds the item_member_tools layout: a ConstraintLayout root holding an ImageView and a TextView.
 * Callers obtain an instance only through inflate or bind. bind checks ivToolsIcon then
 * tvToolName, and throws a NullPointerException naming the first one missing, so both fields of a
 * returned binding are present.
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

public final class ItemMemberToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToolsIcon;

  @NonNull
  public final TextView tvToolName;

  private ItemMemberToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivToolsIcon, @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.ivToolsIcon = ivToolsIcon;
    this.tvToolName = tvToolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach=false so only layout params come from the parent; attaching happens
    // in the branch below. That branch needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_member_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberToolsBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a missing ivToolsIcon is reported even if tvToolName
    // would also be missing; the second lookup never runs.
    missingId: {
      id = R.id.ivToolsIcon;
      ImageView ivToolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsIcon == null) {
        break missingId;
      }

      id = R.id.tvToolName;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException at this cast.
      return new ItemMemberToolsBinding((ConstraintLayout) rootView, ivToolsIcon, tvToolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
