/*
 * Binds activity_permission to a typed ListView field. inflate creates the view tree and passes
 * its root to bind, which finds m_permission_lv and builds the binding through the private
 * constructor. Only bind calls that constructor, so mPermissionLv is never null in a binding.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

/**
 * Holds the views of activity_permission, a LinearLayout root with the permission list.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mPermissionLv;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView mPermissionLv) {
    this.rootView = rootView;
    this.mPermissionLv = mPermissionLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added by addView only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required view, so a break always names m_permission_lv in the exception
    // below.
    missingId: {
      id = R.id.m_permission_lv;
      ListView mPermissionLv = ViewBindings.findChildViewById(rootView, id);
      if (mPermissionLv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityPermissionBinding((LinearLayout) rootView, mPermissionLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
