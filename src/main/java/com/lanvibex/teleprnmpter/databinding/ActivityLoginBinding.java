/*
 * Inflates activity_login, or wraps an existing root, and bind looks up each required child by id
 * before building the binding. If any child is missing, bind throws an exception naming the first
 * missing id. Callers set getRoot as the content view and use the public fields for the three
 * sign-in buttons, the switch image and the agreement text.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

/**
 * Holds the views of activity_login, the sign-in choice screen. Every field is resolved once in
 * bind and never changes after that.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOneClickLogin;

  @NonNull
  public final Button btPhoneLogin;

  @NonNull
  public final Button btnWXLogin;

  @NonNull
  public final ImageView rbSwitch;

  @NonNull
  public final TextView tvAgreementTip;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btOneClickLogin,
      @NonNull Button btPhoneLogin, @NonNull Button btnWXLogin, @NonNull ImageView rbSwitch,
      @NonNull TextView tvAgreementTip) {
    this.rootView = rootView;
    this.btOneClickLogin = btOneClickLogin;
    this.btPhoneLogin = btPhoneLogin;
    this.btnWXLogin = btnWXLogin;
    this.rbSwitch = rbSwitch;
    this.tvAgreementTip = tvAgreementTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the return.
    missingId: {
      id = R.id.btOneClickLogin;
      // Only views below rootView are searched, so the root itself never matches.
      Button btOneClickLogin = ViewBindings.findChildViewById(rootView, id);
      if (btOneClickLogin == null) {
        break missingId;
      }

      id = R.id.btPhoneLogin;
      Button btPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneLogin == null) {
        break missingId;
      }

      id = R.id.btnWXLogin;
      Button btnWXLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWXLogin == null) {
        break missingId;
      }

      id = R.id.rbSwitch;
      ImageView rbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitch == null) {
        break missingId;
      }

      id = R.id.tvAgreementTip;
      TextView tvAgreementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTip == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btOneClickLogin, btPhoneLogin,
          btnWXLogin, rbSwitch, tvAgreementTip);
    }
    // Reached only after a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
