/*
 * Binds the AI text input layout, R.layout.activity_ai_text, and exposes its submit button, two
 * edit fields, clear icon, text-count RadioGroup and four text views as typed final fields. Every
 * binding is created through bind, which checks nine child ids in declaration order and builds the
 * instance only if each one resolves. The first missing id stops the search, so a layout lacking
 * several of them reports only the earliest in that order. getRoot returns the ConstraintLayout
 * root.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityAiTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btSubmit;

    @NonNull
    public final EditText etAIContent;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final RadioGroup rgTextCount;

    @NonNull
    public final TextView tvContentCount;

    @NonNull
    public final TextView tvContentTip;

    @NonNull
    public final TextView tvDuCountTip;

    @NonNull
    public final TextView tvTitleTip;

    /**
     * Reachable only from bind, so each instance holds nine non-null children that were all found
     * under the same root.
     */
    private ActivityAiTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSubmit,
                                  @NonNull EditText etAIContent, @NonNull EditText etTitle,
                                  @NonNull ImageView ivClear, @NonNull RadioGroup rgTextCount,
                                  @NonNull TextView tvContentCount, @NonNull TextView tvContentTip,
                                  @NonNull TextView tvDuCountTip, @NonNull TextView tvTitleTip) {
        this.rootView = rootView;
        this.btSubmit = btSubmit;
        this.etAIContent = etAIContent;
        this.etTitle = etTitle;
        this.ivClear = ivClear;
        this.rgTextCount = rgTextCount;
        this.tvContentCount = tvContentCount;
        this.tvContentTip = tvContentTip;
        this.tvDuCountTip = tvDuCountTip;
        this.tvTitleTip = tvTitleTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for LayoutParams, without attaching; addView below attaches
        // only when requested and then needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_ai_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAiTextBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the exception after the block can name the
        // one that was missing.
        int id;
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

            // Ordering example: if both etTitle and ivClear are missing, the break happens here
            // and the message names etTitle; ivClear is never looked up.
            id = R.id.etTitle;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.rgTextCount;
            // Lookup only; the group's checked button is left as the layout defines it.
            RadioGroup rgTextCount = ViewBindings.findChildViewById(rootView, id);
            if (rgTextCount == null) {
                break missingId;
            }

            id = R.id.tvContentCount;
            TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvContentCount == null) {
                break missingId;
            }

            id = R.id.tvContentTip;
            TextView tvContentTip = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTip == null) {
                break missingId;
            }

            id = R.id.tvDuCountTip;
            TextView tvDuCountTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDuCountTip == null) {
                break missingId;
            }

            id = R.id.tvTitleTip;
            TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTip == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same-typed
            // TextViews would still compile but bind the wrong views to the fields.
            return new ActivityAiTextBinding((ConstraintLayout) rootView, btSubmit, etAIContent, etTitle,
                    ivClear, rgTextCount, tvContentCount, tvContentTip, tvDuCountTip, tvTitleTip);
        }
        // Reached only by a break; getResourceName turns the int id into a readable name such as
        // com.lanvibex.teleprnmpter:id/tvTitleTip.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
