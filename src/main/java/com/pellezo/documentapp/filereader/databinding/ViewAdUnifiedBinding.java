/*
 * Binds the view_ad_unified layout, whose root is a UnifiedNativeAdView from the Google Mobile Ads
 * library, exposing an ImageView, a RelativeLayout and three TextViews beneath it. Both inflate
 * overloads end in bind, which finds the five children in a fixed order and throws a
 * NullPointerException naming the first id not found. The root is stored twice, as rootView and as
 * viewAdUnified.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class ViewAdUnifiedBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final ImageView imvAdIcon;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView tvAdBody;

  @NonNull
  public final TextView tvAdCallToAction;

  @NonNull
  public final TextView tvAdHeadline;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final UnifiedNativeAdView viewAdUnified;

  private ViewAdUnifiedBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull ImageView imvAdIcon, @NonNull RelativeLayout layoutContent,
      @NonNull TextView tvAdBody, @NonNull TextView tvAdCallToAction,
      @NonNull TextView tvAdHeadline, @NonNull UnifiedNativeAdView viewAdUnified) {
    this.rootView = rootView;
    this.imvAdIcon = imvAdIcon;
    this.layoutContent = layoutContent;
    this.tvAdBody = tvAdBody;
    this.tvAdCallToAction = tvAdCallToAction;
    this.tvAdHeadline = tvAdHeadline;
    this.viewAdUnified = viewAdUnified;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the UnifiedNativeAdView root; the following addView is the only
    // attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_unified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdUnifiedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the root and its descendants; a null result breaks out before the
      // constructor with id naming that view.
      id = R.id.imv_ad_icon;
      ImageView imvAdIcon = rootView.findViewById(id);
      if (imvAdIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_ad_body;
      TextView tvAdBody = rootView.findViewById(id);
      if (tvAdBody == null) {
        break missingId;
      }

      id = R.id.tv_ad_call_to_action;
      TextView tvAdCallToAction = rootView.findViewById(id);
      if (tvAdCallToAction == null) {
        break missingId;
      }

      id = R.id.tv_ad_headline;
      TextView tvAdHeadline = rootView.findViewById(id);
      if (tvAdHeadline == null) {
        break missingId;
      }

      // The root is used directly rather than found by id, so it cannot be reported as missing; a
      // root of another type fails this cast with ClassCastException.
      UnifiedNativeAdView viewAdUnified = (UnifiedNativeAdView) rootView;

      // All five looked-up children are non-null here; the root appears as both the first and the
      // last argument.
      return new ViewAdUnifiedBinding((UnifiedNativeAdView) rootView, imvAdIcon, layoutContent,
          tvAdBody, tvAdCallToAction, tvAdHeadline, viewAdUnified);
    }
    // Only the five looked-up ids can reach here, so the message never names view_ad_unified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
