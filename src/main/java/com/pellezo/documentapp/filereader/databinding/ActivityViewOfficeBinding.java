/*
 * Binds the activity_view_office layout and exposes its ad FrameLayout, the mainView
 * RelativeLayout and the included toolbar, wrapped in ViewToolbarOtherBinding. Callers use
 * inflate, which delegates to bind. bind resolves layout_ad, mainView and toolbar in that order
 * and constructs the holder only when all three exist, throwing a NullPointerException naming the
 * first absent id.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class ActivityViewOfficeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout layoutAd;
    /**
     * A bare container; nothing in this class adds children to it, so callers are responsible for
     * its contents.
     */
    @NonNull
    public final RelativeLayout mainView;
    @NonNull
    public final ViewToolbarOtherBinding toolbar;

    private ActivityViewOfficeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutAd, @NonNull RelativeLayout mainView, @NonNull ViewToolbarOtherBinding toolbar) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.mainView = mainView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityViewOfficeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewOfficeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout's own root rather than the
        // parent, then attached by hand when requested. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_view_office, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewOfficeBinding bind(@NonNull View rootView) {
        // The shared id variable records which lookup failed. With layout_ad and mainView present
        // but no toolbar, id is R.id.toolbar when getResourceName builds the message.
        int id = R.id.layout_ad;
        FrameLayout layoutAd = rootView.findViewById(id);
        if (layoutAd != null) {
            id = R.id.mainView;
            RelativeLayout mainView = rootView.findViewById(id);
            if (mainView != null) {
                id = R.id.toolbar;
                View toolbar = rootView.findViewById(id);
                if (toolbar != null) {
                    ViewToolbarOtherBinding toolbarBinding = ViewToolbarOtherBinding.bind(toolbar);
                    // The root must be a LinearLayout for this cast to succeed.
                    return new ActivityViewOfficeBinding((LinearLayout) rootView, layoutAd, mainView, toolbarBinding);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
