// Stand-in for AndroidPdfViewer's OnTapListener: called when the view is tapped (the tap's ACTION_DOWN event).
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
