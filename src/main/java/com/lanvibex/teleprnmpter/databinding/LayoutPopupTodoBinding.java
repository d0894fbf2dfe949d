/*
 * Wraps the layout_popup_todo layout, whose root is a RecyclerView exposed both as the root and as
 * recycler, so the two fields are one object. bind does no child lookups. It throws only on a null
 * view, or with ClassCastException when the root is not a RecyclerView.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvibex.teleprnmpter.R;

public final class LayoutPopupTodoBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private LayoutPopupTodoBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the conditional addView below handles attachment and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupTodoBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is the only place a null view is
    // rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recycler = (RecyclerView) rootView;

    // Passing the same RecyclerView twice gives getRoot() and recycler the same value.
    return new LayoutPopupTodoBinding((RecyclerView) rootView, recycler);
  }
}
