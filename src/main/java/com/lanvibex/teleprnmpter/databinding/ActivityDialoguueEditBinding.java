/*
 * Binds the activity_dialoguue_edit layout's five LinearLayouts, text input, NestedScrollView,
 * count label and tip label to typed public fields. inflate reads the layout and hands its root to
 * bind, which looks up each child by ID and throws on the first one missing. clView is not looked
 * up: it is the root itself, so clView and getRoot return the same ConstraintLayout.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityDialoguueEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field below is final and non-null once bind returns, because the constructor runs only
   * after all lookups succeeded.
   */
  @NonNull
  public final LinearLayout btAi;

  @NonNull
  public final LinearLayout btCamera;

  @NonNull
  public final LinearLayout btFloatText;

  @NonNull
  public final LinearLayout btGoCamera;

  @NonNull
  public final LinearLayout btText;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTextCount;

  @NonNull
  public final TextView tvTip;

  private ActivityDialoguueEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btAi, @NonNull LinearLayout btCamera,
      @NonNull LinearLayout btFloatText, @NonNull LinearLayout btGoCamera,
      @NonNull LinearLayout btText, @NonNull ConstraintLayout clView, @NonNull EditText etContent,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvTextCount, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btAi = btAi;
    this.btCamera = btCamera;
    this.btFloatText = btFloatText;
    this.btGoCamera = btGoCamera;
    this.btText = btText;
    this.clView = clView;
    this.etContent = etContent;
    this.scrollView = scrollView;
    this.tvTextCount = tvTextCount;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialoguueEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and without attaching the root anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialoguueEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to addView below, so
    // the result always wraps the layout root.
    View root = inflater.inflate(R.layout.activity_dialoguue_edit, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialoguueEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block, skipping the constructor.
    missingId: {
      id = R.id.btAi;
      LinearLayout btAi = ViewBindings.findChildViewById(rootView, id);
      if (btAi == null) {
        break missingId;
      }

      id = R.id.btCamera;
      LinearLayout btCamera = ViewBindings.findChildViewById(rootView, id);
      if (btCamera == null) {
        break missingId;
      }

      id = R.id.btFloatText;
      LinearLayout btFloatText = ViewBindings.findChildViewById(rootView, id);
      if (btFloatText == null) {
        break missingId;
      }

      id = R.id.btGoCamera;
      LinearLayout btGoCamera = ViewBindings.findChildViewById(rootView, id);
      if (btGoCamera == null) {
        break missingId;
      }

      id = R.id.btText;
      LinearLayout btText = ViewBindings.findChildViewById(rootView, id);
      if (btText == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the root, never the root itself, so
      // the root is cast directly. This step leaves id unchanged and cannot break; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTextCount;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityDialoguueEditBinding((ConstraintLayout) rootView, btAi, btCamera,
          btFloatText, btGoCamera, btText, clView, etContent, scrollView, tvTextCount, tvTip);
    }
    // On a break, id holds the failing ID. With scrollView and tvTip both missing, the search
    // stops at scrollView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
