/*
 * Binds the layout_upgrade_dialog layout, keeping its RelativeLayout root, an ImageView, a
 * LinearLayout content container and five TextViews. Both inflate overloads pass the inflated root
 * to bind. bind looks up seven children in a fixed order and stops at the first one not found,
 * throwing with that child's resource name. It builds the binding only when all seven exist.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class LayoutUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Found by the id ll_content under the root; it is a separate view from the RelativeLayout root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeCancel;

  @NonNull
  public final TextView tvUpgradeConfirm;

  @NonNull
  public final TextView tvUpgradeFeature;

  @NonNull
  public final TextView tvUpgradeInfo;

  private LayoutUpgradeDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout llContent, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgradeCancel, @NonNull TextView tvUpgradeConfirm,
      @NonNull TextView tvUpgradeFeature, @NonNull TextView tvUpgradeInfo) {
    this.rootView = rootView;
    this.iv = iv;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvUpgradeCancel = tvUpgradeCancel;
    this.tvUpgradeConfirm = tvUpgradeConfirm;
    this.tvUpgradeFeature = tvUpgradeFeature;
    this.tvUpgradeInfo = tvUpgradeInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and has inflater-default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the addView below attaches only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv, ll_content, tv_title, tv_upgrade_cancel, tv_upgrade_confirm,
    // tv_upgrade_feature, tv_upgrade_info. For example, if the first three are found but
    // tv_upgrade_cancel is absent, id ends as R.id.tv_upgrade_cancel and the later four are never
    // tried.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // The lookup is generic, so a view of another type under ll_content fails with
      // ClassCastException on this assignment rather than reaching the missing-id path.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_cancel;
      TextView tvUpgradeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeCancel == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_confirm;
      TextView tvUpgradeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeConfirm == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_feature;
      TextView tvUpgradeFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeFeature == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_info;
      TextView tvUpgradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeInfo == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new LayoutUpgradeDialogBinding((RelativeLayout) rootView, iv, llContent, tvTitle,
          tvUpgradeCancel, tvUpgradeConfirm, tvUpgradeFeature, tvUpgradeInfo);
    }
    // getResourceName yields the package:type/entry form of whichever id broke the block, making
    // the message name the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
