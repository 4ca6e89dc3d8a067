/*
 * Holds direct references to the children of the view_fab layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind, while
 * bind alone can wrap a view tree that already exists. Both paths end in the private constructor,
 * so every instance has all twelve child references set. bind checks the children one at a time
 * and stops at the first absent one, throwing instead of returning a partly filled binding.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewFabBinding implements ViewBinding {
  /**
   * The view passed to bind, which is also the tree every child reference was found in; getRoot
   * returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cvtPhoto;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabFavourite;

  @NonNull
  public final FloatingActionButton fabGotopage;

  @NonNull
  public final FloatingActionButton fabOpenwith;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabSnapscreen;

  @NonNull
  public final LinearLayout layoutFabFavourite;

  @NonNull
  public final LinearLayout layoutFabGotopage;

  @NonNull
  public final LinearLayout layoutFabOpenwith;

  @NonNull
  public final LinearLayout layoutFabShare;

  @NonNull
  public final LinearLayout layoutFabSnapscreen;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ViewFabBinding(@NonNull RelativeLayout rootView, @NonNull TextView cvtPhoto,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabFavourite,
      @NonNull FloatingActionButton fabGotopage, @NonNull FloatingActionButton fabOpenwith,
      @NonNull FloatingActionButton fabShare, @NonNull FloatingActionButton fabSnapscreen,
      @NonNull LinearLayout layoutFabFavourite, @NonNull LinearLayout layoutFabGotopage,
      @NonNull LinearLayout layoutFabOpenwith, @NonNull LinearLayout layoutFabShare,
      @NonNull LinearLayout layoutFabSnapscreen) {
    this.rootView = rootView;
    this.cvtPhoto = cvtPhoto;
    this.fab = fab;
    this.fabFavourite = fabFavourite;
    this.fabGotopage = fabGotopage;
    this.fabOpenwith = fabOpenwith;
    this.fabShare = fabShare;
    this.fabSnapscreen = fabSnapscreen;
    this.layoutFabFavourite = layoutFabFavourite;
    this.layoutFabGotopage = layoutFabGotopage;
    this.layoutFabOpenwith = layoutFabOpenwith;
    this.layoutFabShare = layoutFabShare;
    this.layoutFabSnapscreen = layoutFabSnapscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the XML root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater never adds the view itself; parent is
    // still passed so the root's layout parameters can be built for that parent type.
    View root = inflater.inflate(R.layout.view_fab, parent, false);
    // Because attaching is done by hand after inflation, a true attachToParent needs a non-null
    // parent, or the addView call below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if it throws, the inflated view stays added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewFabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in the shared id variable before searching, so when a
    // search returns null the break leaves id naming exactly the missing view. For example, if
    // every view up to fab_openwith is found but fab_share is not, the block exits with id equal
    // to R.id.fab_share and no later lookups run.
    missingId: {
      id = R.id.cvtPhoto;
      TextView cvtPhoto = rootView.findViewById(id);
      if (cvtPhoto == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_favourite;
      FloatingActionButton fabFavourite = rootView.findViewById(id);
      if (fabFavourite == null) {
        break missingId;
      }

      id = R.id.fab_gotopage;
      FloatingActionButton fabGotopage = rootView.findViewById(id);
      if (fabGotopage == null) {
        break missingId;
      }

      id = R.id.fab_openwith;
      FloatingActionButton fabOpenwith = rootView.findViewById(id);
      if (fabOpenwith == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = rootView.findViewById(id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fab_snapscreen;
      FloatingActionButton fabSnapscreen = rootView.findViewById(id);
      if (fabSnapscreen == null) {
        break missingId;
      }

      id = R.id.layout_fab_favourite;
      LinearLayout layoutFabFavourite = rootView.findViewById(id);
      if (layoutFabFavourite == null) {
        break missingId;
      }

      id = R.id.layout_fab_gotopage;
      LinearLayout layoutFabGotopage = rootView.findViewById(id);
      if (layoutFabGotopage == null) {
        break missingId;
      }

      id = R.id.layout_fab_openwith;
      LinearLayout layoutFabOpenwith = rootView.findViewById(id);
      if (layoutFabOpenwith == null) {
        break missingId;
      }

      id = R.id.layout_fab_share;
      LinearLayout layoutFabShare = rootView.findViewById(id);
      if (layoutFabShare == null) {
        break missingId;
      }

      id = R.id.layout_fab_snapscreen;
      LinearLayout layoutFabSnapscreen = rootView.findViewById(id);
      if (layoutFabSnapscreen == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the bound view itself to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new ViewFabBinding((RelativeLayout) rootView, cvtPhoto, fab, fabFavourite,
          fabGotopage, fabOpenwith, fabShare, fabSnapscreen, layoutFabFavourite, layoutFabGotopage,
          layoutFabOpenwith, layoutFabShare, layoutFabSnapscreen);
    }
    // Only the first missing id is reported, turned into its full resource name so the message
    // shows a readable entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
