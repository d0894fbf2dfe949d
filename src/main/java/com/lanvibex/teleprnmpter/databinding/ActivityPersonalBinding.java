/*
 * Wraps the activity_personal layout and keeps direct references to ten views inside it, so
 * callers reach them without repeated id lookups. A caller either inflates the layout with one of
 * the two inflate methods or hands an existing view tree to bind. Both paths end in bind, which
 * resolves every view by id and builds an instance only when all of them are found. The root of
 * the tree must be a LinearLayout.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

/**
 * Instances do not change: every reference is final and is set once by the private constructor,
 * and only bind calls that constructor.
 */
public final class ActivityPersonalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView mDeviceLv;

  @NonNull
  public final ListView mPersonalLv;

  @NonNull
  public final ListView mUseLv;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final View titleBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after every lookup returned non-null, so each field holds a real view.
   */
  private ActivityPersonalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ListView mDeviceLv, @NonNull ListView mPersonalLv, @NonNull ListView mUseLv,
      @NonNull TextView tip1, @NonNull TextView tip2, @NonNull TextView tip3,
      @NonNull View titleBg, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mDeviceLv = mDeviceLv;
    this.mPersonalLv = mPersonalLv;
    this.mUseLv = mUseLv;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.titleBg = titleBg;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is left to addView below. When attachToParent is true the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null leaves the labeled block. For example, if
    // ivBack is found but m_device_lv is not, id stays R.id.m_device_lv and no later ids are
    // tried.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.m_device_lv;
      ListView mDeviceLv = ViewBindings.findChildViewById(rootView, id);
      if (mDeviceLv == null) {
        break missingId;
      }

      id = R.id.m_personal_lv;
      ListView mPersonalLv = ViewBindings.findChildViewById(rootView, id);
      if (mPersonalLv == null) {
        break missingId;
      }

      id = R.id.m_use_lv;
      ListView mUseLv = ViewBindings.findChildViewById(rootView, id);
      if (mUseLv == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip3;
      TextView tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.titleBg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed to bind is not rooted at a
      // LinearLayout.
      return new ActivityPersonalBinding((LinearLayout) rootView, ivBack, mDeviceLv, mPersonalLv,
          mUseLv, tip1, tip2, tip3, titleBg, toolbar, tvTitle);
    }
    // getResourceName gives the failing id's name in package:type/entry form, and that name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
