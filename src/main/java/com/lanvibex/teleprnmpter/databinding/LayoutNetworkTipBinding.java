/*
 * Binds the layout_network_tip layout, keeping its RelativeLayout root and one TextView,
 * tvConnectSetting. Both inflate overloads feed the inflated root to bind. bind looks up that
 * single child among the root's descendants and throws with its resource name if it is absent.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class LayoutNetworkTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvConnectSetting;

  private LayoutNetworkTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConnectSetting) {
    this.rootView = rootView;
    this.tvConnectSetting = tvConnectSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params from the inflater and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request; attachToParent true requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_network_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, not rootView itself, so the root cannot
      // satisfy this lookup even if it carried the same id.
      id = R.id.tvConnectSetting;
      TextView tvConnectSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSetting == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutNetworkTipBinding((RelativeLayout) rootView, tvConnectSetting);
    }
    // Reached only through the break above, when id is still R.id.tvConnectSetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
