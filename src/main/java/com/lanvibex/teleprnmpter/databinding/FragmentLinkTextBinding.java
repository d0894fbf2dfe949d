/*
 * Binds the five child views of the fragment_link_text resource, two buttons, an edit field and
 * two text views, to typed fields under a ConstraintLayout root. inflate builds the tree and calls
 * bind, which resolves the children in declaration order and builds the binding only when every
 * one is found.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class FragmentLinkTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btPaste;

  @NonNull
  public final Button btUse;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipText;

  /**
   * Private, so instances come only from bind, whose checks keep every field non-null.
   */
  private FragmentLinkTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button btPaste,
      @NonNull Button btUse, @NonNull EditText etContent, @NonNull TextView tvTip,
      @NonNull TextView tvTipText) {
    this.rootView = rootView;
    this.btPaste = btPaste;
    this.btUse = btUse;
    this.etContent = etContent;
    this.tvTip = tvTip;
    this.tvTipText = tvTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_link_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkTextBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btPaste;
      // The result is assigned to a Button without a type check, so a view of another class
      // carrying this id throws ClassCastException instead of the missing-view error below.
      Button btPaste = ViewBindings.findChildViewById(rootView, id);
      if (btPaste == null) {
        break missingId;
      }

      id = R.id.btUse;
      Button btUse = ViewBindings.findChildViewById(rootView, id);
      if (btUse == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTipText;
      TextView tvTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipText == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast still throws ClassCastException if the root
      // handed to bind is not a ConstraintLayout.
      return new FragmentLinkTextBinding((ConstraintLayout) rootView, btPaste, btUse, etContent,
          tvTip, tvTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName; with btPaste found but
    // btUse absent, it names R.id.btUse and no later id is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
