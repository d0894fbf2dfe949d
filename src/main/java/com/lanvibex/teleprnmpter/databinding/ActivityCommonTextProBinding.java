/*
 * Binds the activity_common_text_pro layout's submit button, two text inputs, clear icon, tag list
 * and count label to typed public fields. Both inflate overloads read the layout and pass its root
 * to bind. bind finds each of the six children by ID and builds the object only when all exist; if
 * any is absent it throws instead.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityCommonTextProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each widget field is final and set only by the private constructor, which bind reaches only
   * after every lookup succeeded, so none of them is null.
   */
  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTextCount;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvContentCount;

  private ActivityCommonTextProBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText etContent, @NonNull EditText etTextCount, @NonNull ImageView ivClear,
      @NonNull RecyclerView rvTagList, @NonNull TextView tvContentCount) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etContent = etContent;
    this.etTextCount = etTextCount;
    this.ivClear = ivClear;
    this.rvTagList = rvTagList;
    this.tvContentCount = tvContentCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonTextProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonTextProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params that suit that container, while false leaves
    // attaching to the step below, so the binding always wraps the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_common_text_pro, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonTextProBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the ID that failed. Lookups run
      // in this order, so if etContent and ivClear are both absent, the error names etContent.
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etTextCount;
      EditText etTextCount = ViewBindings.findChildViewById(rootView, id);
      if (etTextCount == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvTagList;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCommonTextProBinding((ConstraintLayout) rootView, btSubmit, etContent,
          etTextCount, ivClear, rvTagList, tvContentCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
