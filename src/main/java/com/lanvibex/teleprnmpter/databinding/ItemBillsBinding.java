/*
 * Binds the item_bills layout, whose root is a CardView, to six typed child references: a
 * Guideline, an ImageView and four TextViews. inflate creates the tree, optionally adds it to a
 * parent, and passes it to bind. bind finds each child by id in a fixed order and either builds
 * the binding or throws, naming the first absent id. Callers use getRoot to place the card and the
 * fields to fill it in.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemBillsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBillsDate;

  @NonNull
  public final TextView tvBillsName;

  @NonNull
  public final TextView tvBillsPrice;

  @NonNull
  public final TextView tvEndDate;

  /**
   * Callers cannot build an instance with nulls, because bind is the only path here.
   */
  private ItemBillsBinding(@NonNull CardView rootView, @NonNull Guideline guideLine,
      @NonNull ImageView ivIcon, @NonNull TextView tvBillsDate, @NonNull TextView tvBillsName,
      @NonNull TextView tvBillsPrice, @NonNull TextView tvEndDate) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivIcon = ivIcon;
    this.tvBillsDate = tvBillsDate;
    this.tvBillsName = tvBillsName;
    this.tvBillsPrice = tvBillsPrice;
    this.tvEndDate = tvEndDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's root layout attributes are not turned into layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself; a non-null parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_bills, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBillsDate;
      TextView tvBillsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBillsDate == null) {
        break missingId;
      }

      id = R.id.tvBillsName;
      TextView tvBillsName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillsName == null) {
        break missingId;
      }

      id = R.id.tvBillsPrice;
      TextView tvBillsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBillsPrice == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view is not a CardView.
      return new ItemBillsBinding((CardView) rootView, guideLine, ivIcon, tvBillsDate, tvBillsName,
          tvBillsPrice, tvEndDate);
    }
    // id holds the last value assigned before the break, for example R.id.tvBillsName when the
    // first three lookups succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
