// Stand-in for AndroidPdfViewer's ScrollHandle: a page indicator that the PDFView sets up when a
// document opens, removes when it closes, and tells the current (one-based) page number.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);
}
