/*
 * Binds the activity_evaluate layout's submit button, text input, SimpleRatingBar and two labels
 * to typed public fields. inflate reads the layout and passes its root to bind. bind finds the
 * five children by ID and either builds the object or throws a NullPointerException naming the
 * first missing one.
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
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public final class ActivityEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etAIContent;

  /**
   * Typed as the library's SimpleRatingBar. The view at this ID must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleRatingBar ratingBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvName;

  private ActivityEvaluateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText etAIContent, @NonNull SimpleRatingBar ratingBar,
      @NonNull TextView tvContentCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etAIContent = etAIContent;
    this.ratingBar = ratingBar;
    this.tvContentCount = tvContentCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and attaches the root nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens separately below, so
    // the binding wraps the layout root either way.
    View root = inflater.inflate(R.layout.activity_evaluate, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and reaching
    // the throw.
    missingId: {
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.etAIContent;
      EditText etAIContent = ViewBindings.findChildViewById(rootView, id);
      if (etAIContent == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      SimpleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityEvaluateBinding((ConstraintLayout) rootView, btSubmit, etAIContent,
          ratingBar, tvContentCount, tvName);
    }
    // id still holds the last ID tried, which is the missing one. For example, if both ratingBar
    // and tvName are absent, the message names ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
