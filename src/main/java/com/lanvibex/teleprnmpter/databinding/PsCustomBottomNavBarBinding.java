/*
 * Binds the ps_custom_bottom_nav_bar layout by inflating it straight into a caller-supplied
 * container and treating that container as the root. It keeps a CheckBox and two
 * MediumBoldTextViews from the picture library. The only inflate overload needs a parent because
 * the views have nowhere else to go. bind checks the three children in order and throws with the
 * first missing id.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.luck.picture.lib.widget.MediumBoldTextView;

public final class PsCustomBottomNavBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbOriginal;

  @NonNull
  public final MediumBoldTextView psTvEditor;

  @NonNull
  public final MediumBoldTextView psTvPreview;

  private PsCustomBottomNavBarBinding(@NonNull View rootView, @NonNull CheckBox cbOriginal,
      @NonNull MediumBoldTextView psTvEditor, @NonNull MediumBoldTextView psTvPreview) {
    this.rootView = rootView;
    this.cbOriginal = cbOriginal;
    this.psTvEditor = psTvEditor;
    this.psTvPreview = psTvPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is always used as the inflation target and as the bind root, so this check
    // rejects null before either step runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the layout's views end up
    // under the caller's container.
    inflater.inflate(R.layout.ps_custom_bottom_nav_bar, parent);
    // Binding the parent rather than an inflated root means getRoot() returns the caller's
    // container, and lookups search all views under it.
    return bind(parent);
  }

  @NonNull
  public static PsCustomBottomNavBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cb_original, ps_tv_editor, ps_tv_preview, so the first one missing decides
      // the id in the message.
      id = R.id.cb_original;
      CheckBox cbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (cbOriginal == null) {
        break missingId;
      }

      id = R.id.ps_tv_editor;
      MediumBoldTextView psTvEditor = ViewBindings.findChildViewById(rootView, id);
      if (psTvEditor == null) {
        break missingId;
      }

      id = R.id.ps_tv_preview;
      MediumBoldTextView psTvPreview = ViewBindings.findChildViewById(rootView, id);
      if (psTvPreview == null) {
        break missingId;
      }

      // No cast is done, so the root stays a plain View of whatever type the caller passed.
      return new PsCustomBottomNavBarBinding(rootView, cbOriginal, psTvEditor, psTvPreview);
    }
    // Names the id that broke the block in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
