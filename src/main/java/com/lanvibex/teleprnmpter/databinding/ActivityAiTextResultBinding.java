/*
 * Binds the AI result layout to typed final fields: a tip label, copy and use buttons, and an
 * AutoTypingTextView for the result. bind resolves the four children in the order aiTip, btCopy,
 * btUse, tvAIResult. It either returns a complete binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.AutoTypingTextView;

public final class ActivityAiTextResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView aiTip;

    @NonNull
    public final Button btCopy;

    @NonNull
    public final Button btUse;

    @NonNull
    public final AutoTypingTextView tvAIResult;

    private ActivityAiTextResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiTip,
                                        @NonNull Button btCopy, @NonNull Button btUse,
                                        @NonNull AutoTypingTextView tvAIResult) {
        this.rootView = rootView;
        this.aiTip = aiTip;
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
    public static ActivityAiTextResultBinding inflate(@NonNull LayoutInflater inflater) {
        // For a view that will be set as content directly; with no parent, attachToParent has to
        // stay false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiTextResultBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching is left to the explicit addView,
        // which requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_ai_text_result, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAiTextResultBinding bind(@NonNull View rootView) {
        int id;
        // All four lookups must succeed to reach the return; any null result breaks to the throw.
        missingId: {
            id = R.id.aiTip;
            TextView aiTip = ViewBindings.findChildViewById(rootView, id);
            if (aiTip == null) {
                break missingId;
            }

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
            // The inferred type is AutoTypingTextView, so a plain TextView carrying this id would
            // fail with ClassCastException on assignment instead of breaking out.
            AutoTypingTextView tvAIResult = ViewBindings.findChildViewById(rootView, id);
            if (tvAIResult == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top-level view is a ConstraintLayout.
            return new ActivityAiTextResultBinding((ConstraintLayout) rootView, aiTip, btCopy, btUse,
                    tvAIResult);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
