/*
 * Wraps the activity_editor layout so callers can reach its single required ImageView through a
 * typed field. Either inflate form builds the view tree and passes the root to bind. bind finds
 * quick_start_cropped_image and constructs the holder, or throws a NullPointerException naming the
 * missing id.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class ActivityEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView quickStartCroppedImage;

    private ActivityEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView quickStartCroppedImage) {
        this.rootView = rootView;
        this.quickStartCroppedImage = quickStartCroppedImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch is skipped, so this form
        // works before any container exists.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is done by hand below. A non-null parent is therefore required whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditorBinding bind(@NonNull View rootView) {
        ImageView quickStartCroppedImage = rootView.findViewById(R.id.quick_start_cropped_image);
        if (quickStartCroppedImage != null) {
            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new ActivityEditorBinding((LinearLayout) rootView, quickStartCroppedImage);
        }
        String missingId = rootView.getResources().getResourceName(R.id.quick_start_cropped_image);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
