/*
 * Binds the activity_floating_window layout's twelve child views to typed public fields. These are
 * an AutoScrollView, a RelativeLayout, a config list, a button, four TextViews, a ConstraintLayout
 * Group and three plain Views. inflate reads the layout and passes its root to bind. bind looks up
 * each child by ID in field order and builds the object only if all twelve are found. Otherwise it
 * throws a NullPointerException naming the first missing ID; a root that is not a ConstraintLayout
 * causes a ClassCastException.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.AutoScrollView;

public final class ActivityFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoScrollView autoScrollView;

  /**
   * A TextView rather than a Button: the view at this ID only has to be a TextView or a subclass.
   */
  @NonNull
  public final TextView btActVip;

  @NonNull
  public final Button btnOpenWindow;

  /**
   * Group is a ConstraintLayout helper. It is found by ID like any view, and its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group groupVip;

  /**
   * line, line1 and viewBg are typed as plain View, so any widget class at those IDs is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout rlAutoScrollView;

  @NonNull
  public final RecyclerView rvConfigList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final View viewBg;

  private ActivityFloatingWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScrollView autoScrollView, @NonNull TextView btActVip,
      @NonNull Button btnOpenWindow, @NonNull Group groupVip, @NonNull View line,
      @NonNull View line1, @NonNull RelativeLayout rlAutoScrollView,
      @NonNull RecyclerView rvConfigList, @NonNull TextView tvContent, @NonNull TextView tvTip,
      @NonNull TextView tvVipTip, @NonNull View viewBg) {
    this.rootView = rootView;
    this.autoScrollView = autoScrollView;
    this.btActVip = btActVip;
    this.btnOpenWindow = btnOpenWindow;
    this.groupVip = groupVip;
    this.line = line;
    this.line1 = line1;
    this.rlAutoScrollView = rlAutoScrollView;
    this.rvConfigList = rvConfigList;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvVipTip = tvVipTip;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to addView below, so
    // the returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.activity_floating_window, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatingWindowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labeled block to the throw below, so no
    // half-filled binding is ever built.
    missingId: {
      // AutoScrollView comes from this app's widget package. The view at this ID must be that
      // class or a subclass, or the assignment throws ClassCastException.
      id = R.id.autoScrollView;
      AutoScrollView autoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollView == null) {
        break missingId;
      }

      id = R.id.btActVip;
      TextView btActVip = ViewBindings.findChildViewById(rootView, id);
      if (btActVip == null) {
        break missingId;
      }

      id = R.id.btnOpenWindow;
      Button btnOpenWindow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWindow == null) {
        break missingId;
      }

      id = R.id.groupVip;
      Group groupVip = ViewBindings.findChildViewById(rootView, id);
      if (groupVip == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rlAutoScrollView;
      RelativeLayout rlAutoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoScrollView == null) {
        break missingId;
      }

      id = R.id.rvConfigList;
      RecyclerView rvConfigList = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigList == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvVipTip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up; this throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ActivityFloatingWindowBinding((ConstraintLayout) rootView, autoScrollView,
          btActVip, btnOpenWindow, groupVip, line, line1, rlAutoScrollView, rvConfigList, tvContent,
          tvTip, tvVipTip, viewBg);
    }
    // id holds the ID whose lookup failed. If line1 and viewBg are both missing, the search stops
    // at line1 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
