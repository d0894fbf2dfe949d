/*
 * Binds the item_mine_menu layout, a ConstraintLayout root with an ImageView and a TextView.
 * inflate builds the tree and passes it to bind. bind returns a binding only after finding
 * ivMineIcon and tvName, and otherwise throws a NullPointerException naming whichever ID failed
 * first.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemMineMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineIcon;

  @NonNull
  public final TextView tvName;

  private ItemMineMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMineIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivMineIcon = ivMineIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attach is false, and the manual addView
    // below does the attaching. Passing true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.item_mine_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error path after the block can name the missing
    // resource without a separate flag.
    missingId: {
      id = R.id.ivMineIcon;
      ImageView ivMineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMineIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another type fails this cast with ClassCastException.
      return new ItemMineMenuBinding((ConstraintLayout) rootView, ivMineIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
