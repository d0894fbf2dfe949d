/*
 * Binds the item_pay_vip_price layout, whose ConstraintLayout root is also exposed as clSelect,
 * alongside four TextViews. Both inflate overloads end in bind. bind takes clSelect straight from
 * the root and then requires tvOriginalPrice, tvPrice, tvSaveMoney and tvYearVip in that order.
 * The first one absent triggers a NullPointerException naming its ID.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ItemPayVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot, so changes made through either
   * reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSaveMoney;

  @NonNull
  public final TextView tvYearVip;

  private ItemPayVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelect, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvSaveMoney, @NonNull TextView tvYearVip) {
    this.rootView = rootView;
    this.clSelect = clSelect;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSaveMoney = tvSaveMoney;
    this.tvYearVip = tvYearVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent layout params without adding the view; the branch
    // below adds it. That branch throws if parent is null.
    View root = inflater.inflate(R.layout.item_pay_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayVipPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as clSelect.
      ConstraintLayout clSelect = (ConstraintLayout) rootView;

      // This first assignment also guarantees id is set on every break path, since clSelect
      // involves no lookup that could fail.
      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSaveMoney;
      TextView tvSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoney == null) {
        break missingId;
      }

      // Any break leaves id on the failing lookup. For example, if tvSaveMoney is missing,
      // tvYearVip is never searched and the message names R.id.tvSaveMoney.
      id = R.id.tvYearVip;
      TextView tvYearVip = ViewBindings.findChildViewById(rootView, id);
      if (tvYearVip == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clSelect, so both fields hold the same
      // object.
      return new ItemPayVipPriceBinding((ConstraintLayout) rootView, clSelect, tvOriginalPrice,
          tvPrice, tvSaveMoney, tvYearVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
