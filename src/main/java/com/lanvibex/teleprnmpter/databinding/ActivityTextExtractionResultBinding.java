/*
 * Binds the activity_text_extraction_result layout, rooted at a ConstraintLayout, to two Buttons
 * and an EditText. Both inflate methods hand the new tree to bind. bind resolves btCopy, btUse and
 * tvAIResult in that order and returns an instance only when all three exist.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityTextExtractionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btUse;

  /**
   * The view with id tvAIResult must be an EditText; a view of another type makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final EditText tvAIResult;

  private ActivityTextExtractionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCopy, @NonNull Button btUse, @NonNull EditText tvAIResult) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btUse = btUse;
    this.tvAIResult = tvAIResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextExtractionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextExtractionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attachToParent is true, then adds the root itself. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_text_extraction_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextExtractionResultBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id still set to that lookup. For example, a missing
    // btUse skips the tvAIResult check and is the view reported.
    missingId: {
      id = R.id.btCopy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.btUse;
      Button btUse = ViewBindings.findChildViewById(rootView, id);
      if (btUse == null) {
        break missingId;
      }

      id = R.id.tvAIResult;
      EditText tvAIResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAIResult == null) {
        break missingId;
      }

      return new ActivityTextExtractionResultBinding((ConstraintLayout) rootView, btCopy, btUse,
          tvAIResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
