/*
 * Binds the camera video preview layout to typed final fields: a save button, a CardView, back and
 * play icons, a SeekBar, and start and end time labels. inflate builds the tree and optionally
 * attaches it, then bind checks seven ids in declaration order, from btSave through tvStartTime.
 * All seven must be present for a binding to be made. The first absent one ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;

public final class ActivityCameraVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btSave;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivVideoPlay;

    @NonNull
    public final SeekBar seekScroll;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvStartTime;

    /**
     * Private, so instances come only from bind, with every child already verified non-null.
     */
    private ActivityCameraVideoPreviewBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull Button btSave,
                                              @NonNull CardView cardView,
                                              @NonNull ImageView ivBack,
                                              @NonNull ImageView ivVideoPlay,
                                              @NonNull SeekBar seekScroll,
                                              @NonNull TextView tvEndTime,
                                              @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.btSave = btSave;
        this.cardView = cardView;
        this.ivBack = ivBack;
        this.ivVideoPlay = ivVideoPlay;
        this.seekScroll = seekScroll;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent; the result is detached and its root carries no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, 
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // false here defers attaching, so the explicit addView below decides it; attachToParent
        // set to true with a null parent throws there.
        View view = inflater.inflate(R.layout.activity_camera_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCameraVideoPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btSave;
            Button btSave = ViewBindings.findChildViewById(rootView, id);
            if (btSave == null) {
                break missingId;
            }

            id = R.id.cardView;
            // CardView comes from the AndroidX cardview library; because the lookup's type is
            // inferred, a view of another class under this id throws ClassCastException.
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivVideoPlay;
            ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoPlay == null) {
                break missingId;
            }

            id = R.id.seekScroll;
            // Only found here; the bar's range and progress stay as the layout sets them.
            SeekBar seekScroll = ViewBindings.findChildViewById(rootView, id);
            if (seekScroll == null) {
                break missingId;
            }

            // tvEndTime is checked before tvStartTime, so if both are absent the message names
            // tvEndTime.
            id = R.id.tvEndTime;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tvStartTime;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            // Argument order must match the constructor's; the two ImageViews and the two
            // TextViews are same-typed, so a swap would compile unnoticed.
            return new ActivityCameraVideoPreviewBinding((ConstraintLayout) rootView, btSave,
                    cardView, ivBack, ivVideoPlay, seekScroll, tvEndTime, tvStartTime);
        }
        // Only a break leads here, with id set to the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
