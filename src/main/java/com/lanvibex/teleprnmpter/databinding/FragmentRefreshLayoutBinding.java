/*
 * Binds the children of the fragment_refresh_layout resource to typed fields under a
 * ConstraintLayout root. bind resolves six ids, among them a ConstraintLayout Group and a plain
 * View, and takes multipleStatusView straight from the root rather than looking it up. A missing
 * id ends binding with a NullPointerException that names it; otherwise the private constructor
 * stores all references.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class FragmentRefreshLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupAdd;

  @NonNull
  public final ImageView ivAddBg;

  /**
   * Holds the root itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout multipleStatusView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewBar;

  private FragmentRefreshLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAdd,
      @NonNull ImageView ivAddBg, @NonNull ConstraintLayout multipleStatusView,
      @NonNull RecyclerView rvList, @NonNull TextView tvAdd, @NonNull TextView tvTip,
      @NonNull View viewBar) {
    this.rootView = rootView;
    this.groupAdd = groupAdd;
    this.ivAddBg = ivAddBg;
    this.multipleStatusView = multipleStatusView;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
    this.tvTip = tvTip;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; false keeps the inflated layout root as the
    // returned view, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.groupAdd;
      // The view under this id must be the androidx.constraintlayout Group imported here, or the
      // cast at this assignment throws ClassCastException.
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = R.id.ivAddBg;
      ImageView ivAddBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBg == null) {
        break missingId;
      }

      // No id check is made: the field is the root itself, and a root of another type fails here
      // with ClassCastException once groupAdd and ivAddBg have been found.
      ConstraintLayout multipleStatusView = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewBar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as multipleStatusView.
      return new FragmentRefreshLayoutBinding((ConstraintLayout) rootView, groupAdd, ivAddBg,
          multipleStatusView, rvList, tvAdd, tvTip, viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both groupAdd and viewBar are missing, the message names only groupAdd, the first id
    // tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
