/*
 * Gives direct access to the six named children of the view_toolbar2 layout plus its root, built
 * either by inflating that layout or by binding an existing tree. inflate creates the views and
 * delegates to bind, which looks up each child by id in a fixed order and throws on the first one
 * not found. The root is exposed twice: through getRoot and through the public root field, which
 * hold the same ConstraintLayout.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class ViewToolbar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvAction;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvSwitchMode;

  @NonNull
  public final ImageView ivSnapShot;

  /**
   * Same object as rootView, not a separate child; bind fills it by casting the bound view rather
   * than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final TextView tvTitle;

  private ViewToolbar2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imvAction,
      @NonNull ImageView imvBack, @NonNull ImageView imvSwitchMode, @NonNull ImageView ivSnapShot,
      @NonNull ConstraintLayout root, @NonNull TextView tvPageNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvAction = imvAction;
    this.imvBack = imvBack;
    this.imvSwitchMode = imvSwitchMode;
    this.ivSnapShot = ivSnapShot;
    this.root = root;
    this.tvPageNumber = tvPageNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and attaching is done
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_toolbar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbar2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imvAction;
      ImageView imvAction = rootView.findViewById(id);
      if (imvAction == null) {
        break missingId;
      }

      id = R.id.imvBack;
      ImageView imvBack = rootView.findViewById(id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imvSwitchMode;
      ImageView imvSwitchMode = rootView.findViewById(id);
      if (imvSwitchMode == null) {
        break missingId;
      }

      id = R.id.ivSnapShot;
      ImageView ivSnapShot = rootView.findViewById(id);
      if (ivSnapShot == null) {
        break missingId;
      }

      // No id check is needed because root is the bound view itself; a view that is not a
      // ConstraintLayout fails here with ClassCastException before the text views are looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvPageNumber;
      TextView tvPageNumber = rootView.findViewById(id);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewToolbar2Binding((ConstraintLayout) rootView, imvAction, imvBack, imvSwitchMode,
          ivSnapShot, root, tvPageNumber, tvTitle);
    }
    // id still holds the last id tried, so the message names the first missing child, for example
    // tvTitle when everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
