/*
 * Binds the native_opening_file layout: a FrameLayout root holding a ConstraintLayout, an
 * ImageView, six TextViews and a UnifiedNativeAdView from the Google Mobile Ads library, each
 * exposed as a final field. Both inflate overloads pass the new root to bind. bind looks up the
 * nine ids in a fixed order, from content through view_ad_unified, and creates the instance only
 * if every one resolves; otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class NativeOpeningFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imvAdIcon;

  @NonNull
  public final TextView tvAdBody;

  @NonNull
  public final TextView tvAdCallToAction;

  @NonNull
  public final TextView tvAdHeadline;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvLoadingAds;

  @NonNull
  public final TextView tvStore;

  /**
   * Found by id under the FrameLayout root, unlike ViewAdUnifiedBinding, where the field with this
   * name is the root view itself.
   */
  @NonNull
  public final UnifiedNativeAdView viewAdUnified;

  private NativeOpeningFileBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imvAdIcon, @NonNull TextView tvAdBody,
      @NonNull TextView tvAdCallToAction, @NonNull TextView tvAdHeadline, @NonNull TextView tvAds,
      @NonNull TextView tvLoadingAds, @NonNull TextView tvStore,
      @NonNull UnifiedNativeAdView viewAdUnified) {
    this.rootView = rootView;
    this.content = content;
    this.imvAdIcon = imvAdIcon;
    this.tvAdBody = tvAdBody;
    this.tvAdCallToAction = tvAdCallToAction;
    this.tvAdHeadline = tvAdHeadline;
    this.tvAds = tvAds;
    this.tvLoadingAds = tvLoadingAds;
    this.tvStore = tvStore;
    this.viewAdUnified = viewAdUnified;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeOpeningFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeOpeningFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind requires;
    // parent only shapes its layout parameters here.
    View root = inflater.inflate(R.layout.native_opening_file, parent, false);
    // Attaching needs a non-null parent; with a null parent and true this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeOpeningFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order sets which missing view is reported: if both tv_ads and tv_store are
      // absent, the message names tv_ads because its lookup runs first.
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imv_ad_icon;
      ImageView imvAdIcon = rootView.findViewById(id);
      if (imvAdIcon == null) {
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

      id = R.id.tv_ads;
      TextView tvAds = rootView.findViewById(id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tv_loading_ads;
      TextView tvLoadingAds = rootView.findViewById(id);
      if (tvLoadingAds == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = rootView.findViewById(id);
      if (tvStore == null) {
        break missingId;
      }

      // The last lookup; passing it means all nine children exist below the root.
      id = R.id.view_ad_unified;
      UnifiedNativeAdView viewAdUnified = rootView.findViewById(id);
      if (viewAdUnified == null) {
        break missingId;
      }

      // All nine views are non-null here; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new NativeOpeningFileBinding((FrameLayout) rootView, content, imvAdIcon, tvAdBody,
          tvAdCallToAction, tvAdHeadline, tvAds, tvLoadingAds, tvStore, viewAdUnified);
    }
    // id holds the value set just before the failing lookup, and getResourceName gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
