/*
 * Binds the fragment_audio_video_text layout to final fields: a ConstraintLayout root and six
 * children, namely the TextView btContent, the Buttons btPaste and btUse, the ImageView
 * ivThumbnail and the TextViews tvTip and tvTipText. inflate creates the layout and delegates to
 * bind, which looks the children up one at a time and constructs the binding only when all six are
 * found. Any missing child stops the sequence and yields a NullPointerException naming its
 * resource.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class FragmentAudioVideoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btContent;

  @NonNull
  public final Button btPaste;

  @NonNull
  public final Button btUse;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipText;

  private FragmentAudioVideoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btContent, @NonNull Button btPaste, @NonNull Button btUse,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvTip, @NonNull TextView tvTipText) {
    this.rootView = rootView;
    this.btContent = btContent;
    this.btPaste = btPaste;
    this.btUse = btUse;
    this.ivThumbnail = ivThumbnail;
    this.tvTip = tvTip;
    this.tvTipText = tvTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioVideoTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioVideoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater gets parent only to build the root's layout params, and false means the
      // returned view is the layout root. addView attaches it afterwards when attachToParent is
      // true, which requires a non-null parent in that case.
      View view = inflater.inflate(R.layout.fragment_audio_video_text, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static FragmentAudioVideoTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow the field order. With btUse and tvTip both missing, the break after btUse
    // leaves id at btUse, and tvTip is never checked.
    missingId: {
      id = R.id.btContent;
      TextView btContent = ViewBindings.findChildViewById(rootView, id);
      if (btContent == null) {
        break missingId;
      }

      id = R.id.btPaste;
      Button btPaste = ViewBindings.findChildViewById(rootView, id);
      if (btPaste == null) {
        break missingId;
      }

      id = R.id.btUse;
      Button btUse = ViewBindings.findChildViewById(rootView, id);
      if (btUse == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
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

      // The cast assumes a ConstraintLayout root; any other root fails here with a
      // ClassCastException.
      return new FragmentAudioVideoTextBinding((ConstraintLayout) rootView, btContent, btPaste,
          btUse, ivThumbnail, tvTip, tvTipText);
    }
    // getResourceName maps the stored id to its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
