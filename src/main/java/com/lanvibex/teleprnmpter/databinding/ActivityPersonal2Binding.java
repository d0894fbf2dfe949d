/*
 * Binds activity_personal2 to typed fields for a back icon, a name text, a list and an AndroidX
 * Toolbar. inflate builds the tree and passes its root to bind, which looks up each view by id in
 * turn and only then calls the private constructor. A missing view ends in a NullPointerException
 * that names its id, so no binding is ever built with null fields.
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
 * Holds the views of activity_personal2, the detail list of one group of collected personal
 * information.
 */
public final class ActivityPersonal2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final ListView mPersonalLv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPersonal2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView mNameTv, @NonNull ListView mPersonalLv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mNameTv = mNameTv;
    this.mPersonalLv = mPersonalLv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonal2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonal2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivBack, m_name_tv, m_personal_lv, toolbar and stop at the first miss. id always
    // holds the last one tried, so when only toolbar is missing the message names toolbar's id.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_personal_lv;
      ListView mPersonalLv = ViewBindings.findChildViewById(rootView, id);
      if (mPersonalLv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup is assigned to the AndroidX Toolbar type, so a view with this id of
      // another class fails here with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ActivityPersonal2Binding((LinearLayout) rootView, ivBack, mNameTv, mPersonalLv,
          toolbar);
    }
    // Turns the failed id into its resource name, so the exception says which of the four views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
