/*
 * Holds typed references to the views of the activity_pdf_reader layout: an ad FrameLayout, the
 * PDFView, a page-number TextView and a nested binding for the included toolbar. inflate builds
 * the tree and hands it to bind, which checks each required view in turn and constructs the holder
 * only when all are present. The toolbar is exposed through ViewToolbarPdfBinding rather than as a
 * raw View, so callers reach its children through that binding.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfReaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout layoutAd;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final ViewToolbarPdfBinding toolbar;
    @NonNull
    public final TextView tvPageNumber;

    private ActivityPdfReaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutAd, @NonNull PDFView pdfView, @NonNull ViewToolbarPdfBinding toolbar, @NonNull TextView tvPageNumber) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.pdfView = pdfView;
        this.toolbar = toolbar;
        this.tvPageNumber = tvPageNumber;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root, not
        // the parent, so bind receives the view it expects. The view is then attached by hand if
        // requested.
        View root = inflater.inflate(R.layout.activity_pdf_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfReaderBinding bind(@NonNull View rootView) {
        // id always holds the identifier of the lookup just attempted, so when the chain falls
        // through, the exception names the first missing view. For example, if layout_ad is found
        // but pdfView is not, id is still R.id.pdfView at the throw.
        int id = R.id.layout_ad;
        FrameLayout layoutAd = rootView.findViewById(id);
        if (layoutAd != null) {
            id = R.id.pdfView;
            PDFView pdfView = rootView.findViewById(id);
            if (pdfView != null) {
                id = R.id.toolbar;
                View toolbar = rootView.findViewById(id);
                if (toolbar != null) {
                    // The toolbar binding is created before tv_page_number is checked, so any
                    // exception it raises comes ahead of that check.
                    ViewToolbarPdfBinding toolbarBinding = ViewToolbarPdfBinding.bind(toolbar);
                    id = R.id.tv_page_number;
                    TextView tvPageNumber = rootView.findViewById(id);
                    if (tvPageNumber != null) {
                        // Reached only when all four lookups succeed, and the root must be a
                        // LinearLayout for this cast to succeed.
                        return new ActivityPdfReaderBinding((LinearLayout) rootView, layoutAd, pdfView, toolbarBinding, tvPageNumber);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
