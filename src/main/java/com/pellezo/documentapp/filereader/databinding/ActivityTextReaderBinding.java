/*
 * Gives typed access to the activity_text_reader layout, whose root is a RelativeLayout holding an
 * included toolbar and the tvReader text view. inflate creates the tree and defers to bind. bind
 * wraps the toolbar in ViewToolbarBinding, verifies tvReader, and builds the holder only when both
 * exist, throwing otherwise.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class ActivityTextReaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ViewToolbarBinding toolbar;
    @NonNull
    public final TextView tvReader;

    private ActivityTextReaderBinding(@NonNull RelativeLayout rootView, @NonNull ViewToolbarBinding toolbar, @NonNull TextView tvReader) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvReader = tvReader;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly
        // below.
        View root = inflater.inflate(R.layout.activity_text_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextReaderBinding bind(@NonNull View rootView) {
        // The toolbar is looked up first. If it is missing, id still equals R.id.toolbar and the
        // message names it; a missing tvReader leaves id at R.id.tvReader instead.
        int id = R.id.toolbar;
        View toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            // The toolbar binding is built before tvReader is checked, so any exception it raises
            // comes first.
            ViewToolbarBinding toolbarBinding = ViewToolbarBinding.bind(toolbar);
            id = R.id.tvReader;
            TextView tvReader = rootView.findViewById(id);
            if (tvReader != null) {
                // The cast requires the layout root to be a RelativeLayout.
                return new ActivityTextReaderBinding((RelativeLayout) rootView, toolbarBinding, tvReader);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
