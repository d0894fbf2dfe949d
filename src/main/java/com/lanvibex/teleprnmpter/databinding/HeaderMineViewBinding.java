/*
 * Wraps the root of the header_mine_view layout and holds typed references to nine of its child
 * views, found by id, so callers skip repeated lookups. Both inflate overloads inflate the layout
 * and hand its root to bind. bind checks every required child before calling the private
 * constructor, and a missing child stops binding with an exception naming its id. The root must be
 * a ConstraintLayout, since bind casts it to one, and the object keeps the same views for its
 * whole life.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.CircleImageView;
import com.lanvibex.teleprnmpter.widget.CountdownButton;

public final class HeaderMineViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btActVip;

  @NonNull
  public final CountdownButton btRefresh;

  @NonNull
  public final CircleImageView ivImg;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTool;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final View viewVipBg;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private HeaderMineViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btActVip,
      @NonNull CountdownButton btRefresh, @NonNull CircleImageView ivImg, @NonNull TextView tvCopy,
      @NonNull TextView tvPhoneNum, @NonNull TextView tvTitle, @NonNull TextView tvTool,
      @NonNull TextView tvVipTip, @NonNull View viewVipBg) {
    this.rootView = rootView;
    this.btActVip = btActVip;
    this.btRefresh = btRefresh;
    this.ivImg = ivImg;
    this.tvCopy = tvCopy;
    this.tvPhoneNum = tvPhoneNum;
    this.tvTitle = tvTitle;
    this.tvTool = tvTool;
    this.tvVipTip = tvVipTip;
    this.viewVipBg = viewVipBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; attach it later with
    // addView, or use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.header_mine_view, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMineViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Checks run in field order, so when several views are absent the first one wins: with tvCopy
    // and tvTool both missing, the exception names tvCopy.
    missingId: {
      id = R.id.btActVip;
      TextView btActVip = ViewBindings.findChildViewById(rootView, id);
      if (btActVip == null) {
        break missingId;
      }

      id = R.id.btRefresh;
      CountdownButton btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.ivImg;
      CircleImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvPhoneNum;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTool;
      TextView tvTool = ViewBindings.findChildViewById(rootView, id);
      if (tvTool == null) {
        break missingId;
      }

      id = R.id.tvVipTip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.viewVipBg;
      View viewVipBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVipBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new HeaderMineViewBinding((ConstraintLayout) rootView, btActVip, btRefresh, ivImg,
          tvCopy, tvPhoneNum, tvTitle, tvTool, tvVipTip, viewVipBg);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
