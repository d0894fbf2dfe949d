/*
 * Binds the common camera screen layout to typed final fields. These cover its close, record,
 * camera-switch and ratio controls, a ConstraintLayout Group, a CameraFloatWindowView, the
 * CameraView, a FocusImageView and two timer text views. All construction passes through bind,
 * which resolves ten children in declaration order and builds the binding only when every lookup
 * succeeds. The first id that cannot be found is turned into a resource name and thrown as a
 * NullPointerException, so later ids go unchecked. getRoot returns the ConstraintLayout that holds
 * them all.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.CameraFloatWindowView;
import com.lanvibex.teleprnmpter.widget.CountDownTextView;
import com.lanvibex.teleprnmpter.widget.camera.record.ui.CameraView;
import com.lanvibex.teleprnmpter.widget.camera.record.ui.FocusImageView;

public final class ActivityCommonCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnClose, btnSwitchCamera and btnVideoRatio are TextViews while btnRecord is an ImageView;
     * these declared types must match the layout's view classes, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final ImageView btnRecord;

    @NonNull
    public final TextView btnSwitchCamera;

    @NonNull
    public final TextView btnVideoRatio;

    @NonNull
    public final Group groupPause;

    @NonNull
    public final CameraFloatWindowView procedureView;

    @NonNull
    public final CameraView recordCameraView;

    @NonNull
    public final FocusImageView recorderFocusIv;

    @NonNull
    public final TextView timerView;

    @NonNull
    public final CountDownTextView tvTime;

    /**
     * Ten children plus the root; only bind calls this, so every field is non-null.
     */
    private ActivityCommonCameraBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView btnClose,
                                        @NonNull ImageView btnRecord,
                                        @NonNull TextView btnSwitchCamera,
                                        @NonNull TextView btnVideoRatio,
                                        @NonNull Group groupPause,
                                        @NonNull CameraFloatWindowView procedureView,
                                        @NonNull CameraView recordCameraView,
                                        @NonNull FocusImageView recorderFocusIv,
                                        @NonNull TextView timerView,
                                        @NonNull CountDownTextView tvTime) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRecord = btnRecord;
        this.btnSwitchCamera = btnSwitchCamera;
        this.btnVideoRatio = btnVideoRatio;
        this.groupPause = groupPause;
        this.procedureView = procedureView;
        this.recordCameraView = recordCameraView;
        this.recorderFocusIv = recorderFocusIv;
        this.timerView = timerView;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonCameraBinding inflate(@NonNull LayoutInflater inflater, 
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated with parent for LayoutParams but not attached; the caller's flag decides on
        // addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_common_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCommonCameraBinding bind(@NonNull View rootView) {
        // Holds the id under lookup, so after a break it names the one that failed.
        int id;
        missingId: {
            id = R.id.btnClose;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnRecord;
            ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnRecord == null) {
                break missingId;
            }

            id = R.id.btnSwitchCamera;
            TextView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCamera == null) {
                break missingId;
            }

            id = R.id.btnVideoRatio;
            TextView btnVideoRatio = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoRatio == null) {
                break missingId;
            }

            id = R.id.groupPause;
            // Group is a ConstraintLayout helper that is itself a View with an id, so the same
            // child lookup finds it.
            Group groupPause = ViewBindings.findChildViewById(rootView, id);
            if (groupPause == null) {
                break missingId;
            }

            id = R.id.procedureView;
            CameraFloatWindowView procedureView = ViewBindings.findChildViewById(rootView, id);
            if (procedureView == null) {
                break missingId;
            }

            id = R.id.recordCameraView;
            CameraView recordCameraView = ViewBindings.findChildViewById(rootView, id);
            if (recordCameraView == null) {
                break missingId;
            }

            // The resource id recorder_focus_iv maps to the camel-case field recorderFocusIv.
            id = R.id.recorder_focus_iv;
            FocusImageView recorderFocusIv = ViewBindings.findChildViewById(rootView, id);
            if (recorderFocusIv == null) {
                break missingId;
            }

            id = R.id.timerView;
            TextView timerView = ViewBindings.findChildViewById(rootView, id);
            if (timerView == null) {
                break missingId;
            }

            id = R.id.tvTime;
            // tvTime is checked last, so it is reported missing only when the other nine were
            // found.
            CountDownTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The eleven arguments must follow the constructor's order; several are TextViews, so
            // a misordering would still compile.
            return new ActivityCommonCameraBinding((ConstraintLayout) rootView, btnClose, btnRecord,
                    btnSwitchCamera, btnVideoRatio, groupPause, procedureView, recordCameraView,
                    recorderFocusIv, timerView, tvTime);
        }
        // Example: a layout lacking both groupPause and tvTime breaks at groupPause, giving
        // "Missing required view with ID: com.lanvibex.teleprnmpter:id/groupPause".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
