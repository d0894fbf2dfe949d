/*
 * Binds the login screen's layout to typed fields. inflate builds the view tree from
 * activity_mobile_login and hands its root to bind. bind looks up eight child views by id and
 * passes them with the root into the private constructor. Only bind calls that constructor, so
 * every field of a binding is set. Callers reach the screen's views only through the public final
 * fields and getRoot.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.SMSCountDownTextView;

/**
 * Holds the views of activity_mobile_login. btSms is an SMSCountDownTextView, so callers can
 * start its countdown directly.
 */
public final class ActivityMobileLoginBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOneClickLogin;

  @NonNull
  public final SMSCountDownTextView btSms;

  @NonNull
  public final Button btWxLogin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView rbSwitch;

  @NonNull
  public final TextView tvAgreementTip;

  private ActivityMobileLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btOneClickLogin, @NonNull SMSCountDownTextView btSms,
      @NonNull Button btWxLogin, @NonNull Button btnLogin, @NonNull EditText etPassword,
      @NonNull EditText etUserName, @NonNull ImageView rbSwitch, @NonNull TextView tvAgreementTip) {
    this.rootView = rootView;
    this.btOneClickLogin = btOneClickLogin;
    this.btSms = btSms;
    this.btWxLogin = btWxLogin;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.rbSwitch = rbSwitch;
    this.tvAgreementTip = tvAgreementTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed at false and adds the root by hand afterwards. parent is passed
    // only so the root's layout params are built for it. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_mobile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the first view not found. For example, if btOneClickLogin is found but
    // btSms is not, id still holds R.id.btSms.
    missingId: {
      id = R.id.btOneClickLogin;
      Button btOneClickLogin = ViewBindings.findChildViewById(rootView, id);
      if (btOneClickLogin == null) {
        break missingId;
      }

      id = R.id.btSms;
      SMSCountDownTextView btSms = ViewBindings.findChildViewById(rootView, id);
      if (btSms == null) {
        break missingId;
      }

      id = R.id.btWxLogin;
      Button btWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (btWxLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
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

      // The cast needs the root to be a LinearLayout; a root of another type throws
      // ClassCastException.
      return new ActivityMobileLoginBinding((LinearLayout) rootView, btOneClickLogin, btSms,
          btWxLogin, btnLogin, etPassword, etUserName, rbSwitch, tvAgreementTip);
    }
    // Reached only after a break. The resource name of the failed id goes into the message, so the
    // exception names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
