/*
 * Binds the view_toolbar_other layout: a ConstraintLayout root with four image views and two text
 * views, kept in final fields for direct access. inflate builds the views from the layout resource
 * and forwards to bind, and bind may also be given a tree inflated elsewhere. Construction goes
 * only through bind, which leaves the labeled block at the first failed lookup, so no instance
 * exists with a null child.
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

public final class ViewToolbarOtherBinding implements ViewBinding {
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
   * Refers to the bound view itself, so this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final TextView tvTitle;

  private ViewToolbarOtherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imvAction,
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
  public static ViewToolbarOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than parent, which is
    // the view bind needs; attaching is then done separately below.
    View root = inflater.inflate(R.layout.view_toolbar_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported when several children are missing: the
    // earliest in this sequence wins, since the break skips the rest.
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

      // A cast without a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // here rather than the missing-view exception below.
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

      return new ViewToolbarOtherBinding((ConstraintLayout) rootView, imvAction, imvBack,
          imvSwitchMode, ivSnapShot, root, tvPageNumber, tvTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
