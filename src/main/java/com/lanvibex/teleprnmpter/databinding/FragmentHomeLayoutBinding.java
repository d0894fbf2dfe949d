/*
 * Holds typed references to the views of the fragment_home_layout resource. Either inflate method
 * builds the tree and passes its root to bind. bind looks up each child by id in a fixed order,
 * throws on the first one absent, and otherwise hands all of them to the private constructor. As
 * bind is that constructor's only caller and checks each lookup first, no field of a binding is
 * null.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout ivAddBg;

  @NonNull
  public final ImageView ivRiskTip;

  /**
   * The same object as the root: bind takes it from the cast root view, not from a child lookup,
   * so it is never reported missing.
   */
  @NonNull
  public final CoordinatorLayout multipleStatusView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private FragmentHomeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout ivAddBg,
      @NonNull ImageView ivRiskTip, @NonNull CoordinatorLayout multipleStatusView,
      @NonNull RecyclerView rvList, @NonNull TextView tvAdd, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivAddBg = ivAddBg;
    this.ivRiskTip = ivRiskTip;
    this.multipleStatusView = multipleStatusView;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; passing false makes
    // inflate return the layout's own root instead of the parent, and bind must receive that root.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    // Attaching is done here by hand, so a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.collapsingToolbarLayout;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and its result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ivAddBg;
      LinearLayout ivAddBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBg == null) {
        break missingId;
      }

      id = R.id.ivRiskTip;
      ImageView ivRiskTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRiskTip == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails at this cast, after the three lookups above
      // have passed.
      CoordinatorLayout multipleStatusView = (CoordinatorLayout) rootView;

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentHomeLayoutBinding((CoordinatorLayout) rootView, collapsingToolbarLayout,
          ivAddBg, ivRiskTip, multipleStatusView, rvList, tvAdd, tvTip, tvTitle);
    }
    // This gives the full name, e.g. "com.lanvibex.teleprnmpter:id/rvList".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported: with tvAdd and tvTip both missing, id still holds
    // R.id.tvAdd when the block is left, so the message names tvAdd alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
