// Stand-in for AndroidPdfViewer's OnErrorListener: called when a document fails to load.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
