/*
 * Binds the account cancellation layout, which holds a confirm button, the LinearLayout around it
 * and a ProgressWebView, to typed final fields. inflate creates the view tree, optionally attaches
 * it, and passes it to bind. bind checks the three ids in the order confirm, confirm_layout,
 * webView and throws at the first absent one.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.ProgressWebView;

public final class ActivityAccountCancellationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirm;

    @NonNull
    public final LinearLayout confirmLayout;

    @NonNull
    public final ProgressWebView webView;

    private ActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull Button confirm,
                                               @NonNull LinearLayout confirmLayout,
                                               @NonNull ProgressWebView webView) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.confirmLayout = confirmLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id left
        // at the lookup that failed.
        missingId: {
            id = R.id.confirm;
            Button confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            // The resource id confirm_layout corresponds to the camel-case field confirmLayout.
            id = R.id.confirm_layout;
            LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            // The target type is inferred from the local's declared type, so a view with this id
            // that is not a ProgressWebView fails the assignment with ClassCastException instead
            // of yielding null.
            ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityAccountCancellationBinding((ConstraintLayout) rootView, confirm,
                    confirmLayout, webView);
        }
        // Example: if webView is absent, the message reads "Missing required view with ID:
        // com.lanvibex.teleprnmpter:id/webView", since getResourceName returns package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
