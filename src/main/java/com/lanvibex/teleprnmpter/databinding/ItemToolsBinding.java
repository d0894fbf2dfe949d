/*
 * Holds direct references to the CardView root of the item_tools layout and to its icon and name
 * views, so callers can reach them without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each child by id and builds the instance only when every child is found; otherwise
 * it throws, naming the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemToolsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView tvToolIcon;

  @NonNull
  public final TextView tvToolName;

  private ItemToolsBinding(@NonNull CardView rootView, @NonNull ImageView tvToolIcon,
      @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.tvToolIcon = tvToolIcon;
    this.tvToolName = tvToolName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached, so the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params and the view is attached by hand
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it on the first child not found and the
    // message below names that child.
    missingId: {
      id = R.id.tvToolIcon;
      ImageView tvToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvToolIcon == null) {
        break missingId;
      }

      id = R.id.tvToolName;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemToolsBinding((CardView) rootView, tvToolIcon, tvToolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
