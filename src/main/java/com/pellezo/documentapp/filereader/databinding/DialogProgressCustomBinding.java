/*
 * Exposes the four child views of the dialog_progress_custom layout, two TextViews, an ImageView
 * and a ProgressBar, as typed fields on a LinearLayout root. A caller inflates through either
 * inflate overload or calls bind on an existing view. bind searches for the ids in the order
 * contentView, imv_b, progressBar, titleView and stops at the first one not found, throwing a
 * NullPointerException that names it.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;

public final class DialogProgressCustomBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns it with its LinearLayout type so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView imvB;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  private DialogProgressCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentView, @NonNull ImageView imvB, @NonNull ProgressBar progressBar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.imvB = imvB;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because false is passed to inflate; parent only supplies
    // layout parameters unless attachToParent triggers addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix camelCase and snake_case; each field name follows its id, so imv_b becomes
      // imvB.
      id = R.id.contentView;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.imv_b;
      ImageView imvB = rootView.findViewById(id);
      if (imvB == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Every field passed here has been checked for null above; the cast requires the root to be
      // a LinearLayout.
      return new DialogProgressCustomBinding((LinearLayout) rootView, contentView, imvB,
          progressBar, titleView);
    }
    // id still holds the failed lookup, so the message reports the first missing view in search
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
