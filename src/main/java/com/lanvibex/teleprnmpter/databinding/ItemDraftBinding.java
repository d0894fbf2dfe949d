/*
 * Binds the item_draft layout, a CardView root with two Buttons, a LinearLayout exposed as
 * btDelete, a ConstraintLayout, two TextViews and a plain View. Both inflate overloads finish in
 * bind, which resolves all seven children in declaration order. A binding is returned only when
 * every one is present. Otherwise a NullPointerException names the first ID not found.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btCamera;

  /**
   * Typed as LinearLayout rather than Button, so only View-level calls such as click listeners
   * apply to it, not Button methods.
   */
  @NonNull
  public final LinearLayout btDelete;

  @NonNull
  public final Button btFloat;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  /**
   * Held only as View, so no subclass-specific API is available through this field.
   */
  @NonNull
  public final View viewline;

  private ItemDraftBinding(@NonNull CardView rootView, @NonNull Button btCamera,
      @NonNull LinearLayout btDelete, @NonNull Button btFloat,
      @NonNull ConstraintLayout clContent, @NonNull TextView tvContent,
      @NonNull TextView tvCount, @NonNull View viewline) {
    this.rootView = rootView;
    this.btCamera = btCamera;
    this.btDelete = btDelete;
    this.btFloat = btFloat;
    this.clContent = clContent;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.viewline = viewline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; attach stays false here, and the branch
    // below adds the view itself. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    int id;
    // With seven sequential checks, id always holds the last ID tried when a break happens. For
    // example, if only tvCount is missing, the five earlier lookups succeed, viewline is never
    // searched, and the message names R.id.tvCount.
    missingId: {
      id = R.id.btCamera;
      Button btCamera = ViewBindings.findChildViewById(rootView, id);
      if (btCamera == null) {
        break missingId;
      }

      id = R.id.btDelete;
      LinearLayout btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.btFloat;
      Button btFloat = ViewBindings.findChildViewById(rootView, id);
      if (btFloat == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.viewline;
      // Each lookup checks the found view against the declared local type; here any View subtype
      // is accepted.
      View viewline = ViewBindings.findChildViewById(rootView, id);
      if (viewline == null) {
        break missingId;
      }

      // The root has to be a CardView; otherwise this cast throws ClassCastException.
      return new ItemDraftBinding((CardView) rootView, btCamera, btDelete, btFloat, clContent,
          tvContent, tvCount, viewline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
