/*
 * Gives typed access to the two TextViews of the dialog_page_index layout under its FrameLayout
 * root. The inflate overloads create the layout and pass it to bind, which checks current_page and
 * then total_page and fails with a NullPointerException naming whichever is missing first.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class DialogPageIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final TextView totalPage;

  private DialogPageIndexBinding(@NonNull FrameLayout rootView, @NonNull TextView currentPage,
      @NonNull TextView totalPage) {
    this.rootView = rootView;
    this.currentPage = currentPage;
    this.totalPage = totalPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself and not the
    // parent; attaching, if requested, is done on the next line.
    View root = inflater.inflate(R.layout.dialog_page_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_page;
      TextView currentPage = rootView.findViewById(id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.total_page;
      TextView totalPage = rootView.findViewById(id);
      if (totalPage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a FrameLayout causes
      // ClassCastException here.
      return new DialogPageIndexBinding((FrameLayout) rootView, currentPage, totalPage);
    }
    // At this point id is the first of the two ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
