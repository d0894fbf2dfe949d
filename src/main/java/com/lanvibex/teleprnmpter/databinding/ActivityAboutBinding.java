/*
 * Binds the about screen layout, R.layout.activity_about, to typed fields so callers reach its
 * round image, list and two text views without their own findViewById calls. Both inflate
 * overloads lead to bind, which looks up the four required children in a fixed order. It builds
 * the binding only when all four are present; otherwise it throws a NullPointerException naming
 * the first missing id. getRoot hands back the ConstraintLayout root for use as the screen's
 * content view.
 */
package com.lanvibex.teleprnmpter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.widget.RoundImageView;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivimg;

    @NonNull
    public final RecyclerView rvAboutList;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvOrg;

    private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivimg,
                                 @NonNull RecyclerView rvAboutList, @NonNull TextView tvAppVersion,
                                 @NonNull TextView tvOrg) {
        this.rootView = rootView;
        this.ivimg = ivimg;
        this.rvAboutList = rvAboutList;
        this.tvAppVersion = tvAppVersion;
        this.tvOrg = tvOrg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflated view gets no parent LayoutParams and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, 
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams from the parent, while
        // attaching is done explicitly below; when attachToParent is true, parent must be non-null
        // or addView throws.
        View view = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup came back null, which the throw turns into a resource name.
        int id;
        missingId: {
            id = R.id.ivimg;
            RoundImageView ivimg = ViewBindings.findChildViewById(rootView, id);
            if (ivimg == null) {
                break missingId;
            }

            id = R.id.rvAboutList;
            RecyclerView rvAboutList = ViewBindings.findChildViewById(rootView, id);
            if (rvAboutList == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvOrg;
            TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
            if (tvOrg == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new ActivityAboutBinding((ConstraintLayout) rootView, ivimg, rvAboutList,
                    tvAppVersion, tvOrg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
