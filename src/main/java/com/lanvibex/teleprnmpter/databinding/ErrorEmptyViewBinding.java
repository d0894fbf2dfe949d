/*
 * Binds the error_empty_view layout, a ConstraintLayout root holding the single TextView
 * tvEmptyText, to a final field. inflate creates the layout and hands it to bind, which either
 * returns a binding with tvEmptyText resolved or throws a NullPointerException naming that id.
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

public final class ErrorEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmptyText;

  private ErrorEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Returns the layout root, not the parent. With attachToParent true the root is added to
      // parent afterwards, so parent must then be non-null.
      View view = inflater.inflate(R.layout.error_empty_view, parent, false);
      if (attachToParent) {
            parent.addView(view);
      }
      return bind(view);
  }

  @NonNull
  public static ErrorEmptyViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // With one lookup, id can only be tvEmptyText when the block is left through the break.
    missingId: {
      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new ErrorEmptyViewBinding((ConstraintLayout) rootView, tvEmptyText);
    }
    // getResourceName yields the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
