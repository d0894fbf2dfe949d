/*
 * Binds the activity_wechat_service layout, rooted at a ConstraintLayout, to seven views inside
 * it: a Guideline, four TextViews, a CardView and an ImageView. Either inflate method produces a
 * tree and passes it to bind, and bind can also take a tree inflated elsewhere. bind looks the
 * views up by id in declaration order and creates the instance only when every one is present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityWechatServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView mContactTv;

  @NonNull
  public final TextView methodTitleTv;

  /**
   * Typed as CardView, so the view with id qr_cl must be a CardView, or bind throws
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final CardView qrCl;

  @NonNull
  public final ImageView qrIv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView wxTv;

  private ActivityWechatServiceBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline line,
      @NonNull TextView mContactTv, @NonNull TextView methodTitleTv, @NonNull CardView qrCl,
      @NonNull ImageView qrIv, @NonNull TextView saveTv, @NonNull TextView wxTv) {
    this.rootView = rootView;
    this.line = line;
    this.mContactTv = mContactTv;
    this.methodTitleTv = methodTitleTv;
    this.qrCl = qrCl;
    this.qrIv = qrIv;
    this.saveTv = saveTv;
    this.wxTv = wxTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so a null parent together with
    // attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.activity_wechat_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatServiceBinding bind(@NonNull View rootView) {
    int id;
    // Checks run line, m_contact_tv, method_title_tv, qr_cl, qr_iv, save_tv, wx_tv. If qr_cl is
    // absent, id stays R.id.qr_cl and the last three are never looked up.
    missingId: {
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.m_contact_tv;
      TextView mContactTv = ViewBindings.findChildViewById(rootView, id);
      if (mContactTv == null) {
        break missingId;
      }

      id = R.id.method_title_tv;
      TextView methodTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (methodTitleTv == null) {
        break missingId;
      }

      id = R.id.qr_cl;
      CardView qrCl = ViewBindings.findChildViewById(rootView, id);
      if (qrCl == null) {
        break missingId;
      }

      id = R.id.qr_iv;
      ImageView qrIv = ViewBindings.findChildViewById(rootView, id);
      if (qrIv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.wx_tv;
      TextView wxTv = ViewBindings.findChildViewById(rootView, id);
      if (wxTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a tree whose root is not a
      // ConstraintLayout.
      return new ActivityWechatServiceBinding((ConstraintLayout) rootView, line, mContactTv,
          methodTitleTv, qrCl, qrIv, saveTv, wxTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
