/*
 * Inflates activity_member_center, or wraps an existing root, and bind looks up ten required
 * children in field order before building the binding. The first missing id stops the search and
 * is reported in a NullPointerException, so only one missing view is named even when several are
 * absent. Callers reach the two lists, the scroll view, the title bar, the back and switch images,
 * the submit button and the agreement texts through the public fields.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

/**
 * Holds the views of activity_member_center. Every field is resolved once in bind and never
 * changes after that.
 */
public final class ActivityMemberCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with this id in the layout has to be one.
   */
  @NonNull
  public final TextView appBarLayout;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView rbSwitch;

  /**
   * rvList and rvSaveMoney are separate RecyclerViews, and each needs its own adapter and layout
   * manager from the caller.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSaveMoney;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvVipAgreement;

  private ActivityMemberCenterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appBarLayout, @NonNull Button btSubmit, @NonNull ImageView ivBack,
      @NonNull ImageView rbSwitch, @NonNull RecyclerView rvList, @NonNull RecyclerView rvSaveMoney,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout titleBar,
      @NonNull TextView tvAgreement, @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btSubmit = btSubmit;
    this.ivBack = ivBack;
    this.rbSwitch = rbSwitch;
    this.rvList = rvList;
    this.rvSaveMoney = rvSaveMoney;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the return.
    missingId: {
      // Lookups run in field order, and each one searches only below rootView, so the root itself
      // never matches.
      id = R.id.appBarLayout;
      TextView appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rbSwitch;
      ImageView rbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitch == null) {
        break missingId;
      }

      id = R.id.rvList;
      // A view found under this id that is not a RecyclerView fails with ClassCastException on
      // assignment rather than with the missing-view exception.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvSaveMoney;
      RecyclerView rvSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (rvSaveMoney == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvVipAgreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException.
      return new ActivityMemberCenterBinding((LinearLayout) rootView, appBarLayout, btSubmit,
          ivBack, rbSwitch, rvList, rvSaveMoney, scrollView, titleBar, tvAgreement, tvVipAgreement);
    }
    // Reached only after a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time means no field can be null later, which is what the NonNull
    // annotations rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
