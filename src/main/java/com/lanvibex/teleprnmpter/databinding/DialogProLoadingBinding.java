/*
 * Binds the dialog_pro_loading layout, a LinearLayout root with the ImageView loadView and the
 * TextView tvLoadTip, to final fields. Either inflate overload leads to bind, which looks up both
 * children and builds the binding only when both exist. getRoot returns the same root that was
 * bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class DialogProLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadView;

  @NonNull
  public final TextView tvLoadTip;

  private DialogProLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadView,
      @NonNull TextView tvLoadTip) {
    this.rootView = rootView;
    this.loadView = loadView;
    this.tvLoadTip = tvLoadTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProLoadingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false here keeps the returned view as the layout root. The optional attach happens
      // afterwards through addView, and only then is a non-null parent needed.
      View view = inflater.inflate(R.layout.dialog_pro_loading, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static DialogProLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // On a failed lookup the break leaves id set to that view's id. The resource name reported
    // below is loadView's when loadView is missing, otherwise tvLoadTip's.
    missingId: {
      id = R.id.loadView;
      ImageView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.tvLoadTip;
      TextView tvLoadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadTip == null) {
        break missingId;
      }

      return new DialogProLoadingBinding((LinearLayout) rootView, loadView, tvLoadTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
