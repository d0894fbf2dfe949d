/*
 * Binds the nine child views of the fragment_tool_extraction resource, among them an AppBarLayout,
 * an androidx.appcompat Toolbar and a ConstraintLayout Group, to typed fields under a
 * ConstraintLayout root. Callers either inflate the layout through this class or hand an existing
 * root to bind. bind looks up each id in turn and stops at the first one absent to throw with its
 * name. Otherwise it builds the binding through the private constructor.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentToolExtractionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btActVip;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View btActVipTrue;

  @NonNull
  public final Group gotoVip;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActiTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  private FragmentToolExtractionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btActVip, @NonNull View btActVipTrue,
      @NonNull Group gotoVip, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar,
      @NonNull TextView tvActiTip, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btActVip = btActVip;
    this.btActVipTrue = btActVipTrue;
    this.gotoVip = gotoVip;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvActiTip = tvActiTip;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolExtractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolExtractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; false makes inflate return the layout's own root,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tool_extraction, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true, since a null one throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolExtractionBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btActVip;
      TextView btActVip = ViewBindings.findChildViewById(rootView, id);
      if (btActVip == null) {
        break missingId;
      }

      id = R.id.btActVipTrue;
      View btActVipTrue = ViewBindings.findChildViewById(rootView, id);
      if (btActVipTrue == null) {
        break missingId;
      }

      id = R.id.gotoVip;
      Group gotoVip = ViewBindings.findChildViewById(rootView, id);
      if (gotoVip == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view must be the androidx.appcompat Toolbar or a subclass; a platform
      // android.widget.Toolbar under this id would fail the cast at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvActiTip;
      TextView tvActiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvActiTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must also be a ConstraintLayout or
      // this cast throws.
      return new FragmentToolExtractionBinding((ConstraintLayout) rootView, appBarLayout, btActVip,
          btActVipTrue, gotoVip, rvList, toolbar, tvActiTip, tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a root lacking both toolbar and viewBg, the five earlier lookups pass, the block exits
    // at toolbar, and only that id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
