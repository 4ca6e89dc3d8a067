// Stand-in for AndroidPdfViewer's OnPageChangeListener: called when the current page changed (zero-based).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
