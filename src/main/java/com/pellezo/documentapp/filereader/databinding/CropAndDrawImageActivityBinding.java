/*
 * Wraps the crop_and_draw_image_activity layout, whose root is a RelativeLayout, and exposes
 * twenty-one required views: crop, drawing and brush views, several image buttons, a circular
 * color picker, a size seek bar, three text actions and five container layouts. inflate builds the
 * tree and calls bind. bind looks each view up in alphabetical order of its field name, nesting
 * one null check per view, and constructs the holder only after the last lookup succeeds. The
 * first missing view ends the chain and is named in a NullPointerException.
 */
package com.pellezo.documentapp.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.pellezo.documentapp.filereader.R;
import com.pellezo.widget.drawingview.BrushView;
import com.pellezo.widget.drawingview.DrawingView;
import com.pellezo.widget.imagecropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CropAndDrawImageActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Resolved first in bind, so a layout lacking brush_view fails before any other view is
     * checked.
     */
    @NonNull
    public final BrushView brushView;
    /**
     * bind's generic findViewById infers this exact type from the local variable, so the
     * cropImageView id must map to a CropImageView or subclass. Otherwise a ClassCastException is
     * thrown instead of the missing-view message.
     */
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final DrawingView drawingView;
    @NonNull
    public final ImageView imvClose;
    @NonNull
    public final CircleImageView imvColorPicker;
    @NonNull
    public final ImageView imvDelete;
    @NonNull
    public final ImageView imvFunctionCrop;
    @NonNull
    public final ImageView imvFunctionEraser;
    @NonNull
    public final ImageView imvFunctionPen;
    @NonNull
    public final ImageView imvRedo;
    @NonNull
    public final ImageView imvShare;
    @NonNull
    public final ImageView imvUndo;
    /**
     * Other layouts use the same layout_ad id. findViewById here searches only this root's
     * subtree, so the field always refers to this layout's container.
     */
    @NonNull
    public final FrameLayout layoutAd;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutBrush;
    /**
     * The container layouts are checked like any leaf view. bind verifies only that each id exists
     * somewhere under rootView, not that the buttons sit inside a particular container.
     */
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final AppCompatSeekBar sizeSeekBar;
    /**
     * tvCrop, tvDone and tvRestore are the last three lookups, so a layout missing only one of
     * them still runs every earlier findViewById call before failing.
     */
    @NonNull
    public final TextView tvCrop;
    @NonNull
    public final TextView tvDone;
    @NonNull
    public final TextView tvRestore;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the arguments
     * are stored without further checks.
     */
    private CropAndDrawImageActivityBinding(@NonNull RelativeLayout rootView, @NonNull BrushView brushView, @NonNull CropImageView cropImageView, @NonNull DrawingView drawingView, @NonNull ImageView imvClose, @NonNull CircleImageView imvColorPicker, @NonNull ImageView imvDelete, @NonNull ImageView imvFunctionCrop, @NonNull ImageView imvFunctionEraser, @NonNull ImageView imvFunctionPen, @NonNull ImageView imvRedo, @NonNull ImageView imvShare, @NonNull ImageView imvUndo, @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutBrush, @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutTop, @NonNull AppCompatSeekBar sizeSeekBar, @NonNull TextView tvCrop, @NonNull TextView tvDone, @NonNull TextView tvRestore) {
        this.rootView = rootView;
        this.brushView = brushView;
        this.cropImageView = cropImageView;
        this.drawingView = drawingView;
        this.imvClose = imvClose;
        this.imvColorPicker = imvColorPicker;
        this.imvDelete = imvDelete;
        this.imvFunctionCrop = imvFunctionCrop;
        this.imvFunctionEraser = imvFunctionEraser;
        this.imvFunctionPen = imvFunctionPen;
        this.imvRedo = imvRedo;
        this.imvShare = imvShare;
        this.imvUndo = imvUndo;
        this.layoutAd = layoutAd;
        this.layoutBottom = layoutBottom;
        this.layoutBrush = layoutBrush;
        this.layoutContent = layoutContent;
        this.layoutTop = layoutTop;
        this.sizeSeekBar = sizeSeekBar;
        this.tvCrop = tvCrop;
        this.tvDone = tvDone;
        this.tvRestore = tvRestore;
    }

    /**
     * Narrowed from ViewBinding's View return type to RelativeLayout, so callers get the concrete
     * root without casting.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CropAndDrawImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Form with no parent: the root gets no parent-derived layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropAndDrawImageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind then casts to
        // RelativeLayout. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.crop_and_draw_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropAndDrawImageActivityBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so at the throw id names the view that was
        // not found. For example, if everything through imv_undo exists but layout_ad is missing,
        // id is R.id.layout_ad and the message reports that resource name.
        int id = R.id.brush_view;
        BrushView brushView = rootView.findViewById(id);
        if (brushView != null) {
            id = R.id.cropImageView;
            CropImageView cropImageView = rootView.findViewById(id);
            if (cropImageView != null) {
                id = R.id.drawing_view;
                DrawingView drawingView = rootView.findViewById(id);
                if (drawingView != null) {
                    id = R.id.imv_close;
                    ImageView imvClose = rootView.findViewById(id);
                    if (imvClose != null) {
                        id = R.id.imv_color_picker;
                        // The local variable's type makes findViewById cast to CircleImageView, so
                        // a plain ImageView at imv_color_picker throws ClassCastException rather
                        // than falling through to the missing-view message.
                        CircleImageView imvColorPicker = rootView.findViewById(id);
                        if (imvColorPicker != null) {
                            id = R.id.imv_delete;
                            ImageView imvDelete = rootView.findViewById(id);
                            if (imvDelete != null) {
                                id = R.id.imv_function_crop;
                                ImageView imvFunctionCrop = rootView.findViewById(id);
                                if (imvFunctionCrop != null) {
                                    id = R.id.imv_function_eraser;
                                    ImageView imvFunctionEraser = rootView.findViewById(id);
                                    if (imvFunctionEraser != null) {
                                        id = R.id.imv_function_pen;
                                        ImageView imvFunctionPen = rootView.findViewById(id);
                                        if (imvFunctionPen != null) {
                                            id = R.id.imv_redo;
                                            ImageView imvRedo = rootView.findViewById(id);
                                            if (imvRedo != null) {
                                                id = R.id.imv_share;
                                                ImageView imvShare = rootView.findViewById(id);
                                                if (imvShare != null) {
                                                    id = R.id.imv_undo;
                                                    ImageView imvUndo = rootView.findViewById(id);
                                                    if (imvUndo != null) {
                                                        id = R.id.layout_ad;
                                                        FrameLayout layoutAd = rootView.findViewById(id);
                                                        if (layoutAd != null) {
                                                            id = R.id.layout_bottom;
                                                            RelativeLayout layoutBottom = rootView.findViewById(id);
                                                            if (layoutBottom != null) {
                                                                id = R.id.layout_brush;
                                                                LinearLayout layoutBrush = rootView.findViewById(id);
                                                                if (layoutBrush != null) {
                                                                    id = R.id.layout_content;
                                                                    RelativeLayout layoutContent = rootView.findViewById(id);
                                                                    if (layoutContent != null) {
                                                                        id = R.id.layout_top;
                                                                        RelativeLayout layoutTop = rootView.findViewById(id);
                                                                        if (layoutTop != null) {
                                                                            id = R.id.size_seek_bar;
                                                                            // The same cast rule applies here: size_seek_bar
                                                                            // must be an AppCompatSeekBar or subclass.
                                                                            AppCompatSeekBar sizeSeekBar = rootView.findViewById(id);
                                                                            if (sizeSeekBar != null) {
                                                                                id = R.id.tv_crop;
                                                                                TextView tvCrop = rootView.findViewById(id);
                                                                                if (tvCrop != null) {
                                                                                    id = R.id.tv_done;
                                                                                    TextView tvDone = rootView.findViewById(id);
                                                                                    if (tvDone != null) {
                                                                                        id = R.id.tv_restore;
                                                                                        TextView tvRestore = rootView.findViewById(id);
                                                                                        if (tvRestore != null) {
                                                                                            // Reached only when all twenty-one lookups returned
                                                                                            // non-null. The arguments follow the constructor's
                                                                                            // parameter order, which matches the field
                                                                                            // declarations, and the root must be a
                                                                                            // RelativeLayout for the cast.
                                                                                            return new CropAndDrawImageActivityBinding((RelativeLayout) rootView, brushView, cropImageView, drawingView, imvClose, imvColorPicker, imvDelete, imvFunctionCrop, imvFunctionEraser, imvFunctionPen, imvRedo, imvShare, imvUndo, layoutAd, layoutBottom, layoutBrush, layoutContent, layoutTop, sizeSeekBar, tvCrop, tvDone, tvRestore);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into a readable package:type/entry name. It
        // throws Resources.NotFoundException if rootView's resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
