/*
 * Binds the activity_text_extractioon layout, rooted at a ConstraintLayout, to a SlidingTabLayout
 * and a ViewPager. Callers either inflate the layout or pass an existing tree to bind. bind looks
 * up slTab, then vpPage, and throws a NullPointerException naming the first one that is absent.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanvibex.teleprnmpter.R;
import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityTextExtractioonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingTabLayout slTab;

  @NonNull
  public final ViewPager vpPage;

  private ActivityTextExtractioonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout slTab, @NonNull ViewPager vpPage) {
    this.rootView = rootView;
    this.slTab = slTab;
    this.vpPage = vpPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextExtractioonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextExtractioonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, which runs after inflation, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_text_extractioon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextExtractioonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slTab;
      SlidingTabLayout slTab = ViewBindings.findChildViewById(rootView, id);
      if (slTab == null) {
        break missingId;
      }

      id = R.id.vpPage;
      ViewPager vpPage = ViewBindings.findChildViewById(rootView, id);
      if (vpPage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree passed to bind is not rooted at a
      // ConstraintLayout.
      return new ActivityTextExtractioonBinding((ConstraintLayout) rootView, slTab, vpPage);
    }
    // Runs only after a break, when id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
