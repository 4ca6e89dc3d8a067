// Stand-in for AndroidPdfViewer's OnPageErrorListener: called when a page fails to render.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
