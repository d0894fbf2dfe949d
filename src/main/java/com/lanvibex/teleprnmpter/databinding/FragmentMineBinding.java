/*
 * Binds eleven child views of the fragment_mine resource to typed fields under a LinearLayout
 * root, two of them of classes from the app's widget package, CountdownButton and CircleImageView.
 * inflate creates the tree, optionally adds it to a parent, and passes it to bind. bind resolves
 * each id in turn and either constructs the binding or throws, naming the first id it could not
 * find.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.CircleImageView;
import com.lanvibex.teleprnmpter.widget.CountdownButton;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot: the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btActVip;

  @NonNull
  public final CountdownButton btRefresh;

  @NonNull
  public final CircleImageView ivImg;

  @NonNull
  public final RecyclerView rvMineList;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTool;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView tvVipTip;

  /**
   * Typed only as View, so any view class with this id satisfies bind, and callers get no narrower
   * type from it.
   */
  @NonNull
  public final View viewVipBg;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView btActVip,
      @NonNull CountdownButton btRefresh, @NonNull CircleImageView ivImg,
      @NonNull RecyclerView rvMineList, @NonNull TextView tvCopy, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvTitle, @NonNull TextView tvTool, @NonNull TextView tvVipTime,
      @NonNull TextView tvVipTip, @NonNull View viewVipBg) {
    this.rootView = rootView;
    this.btActVip = btActVip;
    this.btRefresh = btRefresh;
    this.ivImg = ivImg;
    this.rvMineList = rvMineList;
    this.tvCopy = tvCopy;
    this.tvPhoneNum = tvPhoneNum;
    this.tvTitle = tvTitle;
    this.tvTool = tvTool;
    this.tvVipTime = tvVipTime;
    this.tvVipTip = tvVipTip;
    this.viewVipBg = viewVipBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root obtained
    // through getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind expects, while the parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btActVip;
      TextView btActVip = ViewBindings.findChildViewById(rootView, id);
      if (btActVip == null) {
        break missingId;
      }

      id = R.id.btRefresh;
      // The lookup result is cast to CountdownButton at this assignment, so the view under this id
      // must be that class or a subclass, or ClassCastException is thrown before the null check.
      CountdownButton btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.ivImg;
      CircleImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.rvMineList;
      RecyclerView rvMineList = ViewBindings.findChildViewById(rootView, id);
      if (rvMineList == null) {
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

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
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

      // All eleven lookups have passed; the constructor only stores the references it is given.
      return new FragmentMineBinding((LinearLayout) rootView, btActVip, btRefresh, ivImg,
          rvMineList, tvCopy, tvPhoneNum, tvTitle, tvTool, tvVipTime, tvVipTip, viewVipBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With viewVipBg the only absent view, all ten earlier lookups pass and the message ends with
    // the full resource name of R.id.viewVipBg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
