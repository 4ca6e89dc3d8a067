// Stand-in for AndroidPdfViewer's OnLoadCompleteListener: called when the document is open (page count).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
