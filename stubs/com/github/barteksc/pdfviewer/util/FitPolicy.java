// Stand-in for AndroidPdfViewer's FitPolicy: which view side a page is scaled to fit.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
