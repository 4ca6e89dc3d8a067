// Stand-in for AndroidPdfViewer's PDFView: its native renderer (Pdfium) cannot run here, so this
// plain view opens the document with PDFBox on a background thread and shows one page at a time,
// fitted to the view (colours inverted in night mode); a swipe turns the page, a tap goes to the
// OnTapListener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfPasswordException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFView extends View {
    private static final String TAG = "PDFView";
    private static final float[] INVERT = {
        -1, 0, 0, 0, 255,
        0, -1, 0, 0, 255,
        0, 0, -1, 0, 255,
        0, 0, 0, 1, 0,
    };

    /** One background thread for all PDFBox work, so a document is never used by two threads. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "PDFView");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ColorMatrixColorFilter invertFilter = new ColorMatrixColorFilter(new ColorMatrix(INVERT));
    private Configurator config;
    private PDDocument document;
    private PDFRenderer renderer;
    private int pageCount;
    private int currentPage;
    private boolean nightMode;
    private boolean handleSetUp;
    private Bitmap pageBitmap;
    private MotionEvent downEvent;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        invalidate();
    }

    /** Shows the given (zero-based) page, clamped to the document's pages. */
    public void jumpTo(int page) {
        if (renderer == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        if (handleSetUp) {
            config.scrollHandle.setPageNum(currentPage + 1);
        }
        renderPage();
    }

    private void load(Configurator c) {
        recycle();
        config = c;
        nightMode = c.nightMode;
        WORKER.execute(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(c.uri)) {
                PDDocument doc = PDDocument.load(in, c.password == null ? "" : c.password);
                int pages = doc.getNumberOfPages();
                mainHandler.post(() -> opened(c, doc, pages));
            } catch (InvalidPasswordException e) {
                mainHandler.post(() -> failed(c, new PdfPasswordException(e.getMessage())));
            } catch (Exception e) {
                mainHandler.post(() -> failed(c, e));
            }
        });
    }

    private void opened(Configurator c, PDDocument doc, int pages) {
        if (c != config) {
            WORKER.execute(() -> close(doc));
            return;
        }
        document = doc;
        renderer = new PDFRenderer(doc);
        renderer.setAnnotationsFilter(annotation -> c.annotationRendering);
        pageCount = pages;
        if (c.scrollHandle != null) {
            c.scrollHandle.setupLayout(this);
            handleSetUp = true;
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pages);
        }
        jumpTo(c.defaultPage);
    }

    private void failed(Configurator c, Throwable t) {
        if (c != config) {
            return;
        }
        if (c.onErrorListener != null) {
            c.onErrorListener.onError(t);
        } else {
            Log.e(TAG, "cannot load " + c.uri, t);
        }
    }

    /** Renders the current page on the worker thread, at the scale that fits the view. */
    private void renderPage() {
        PDFRenderer r = renderer;
        PDDocument doc = document;
        Configurator c = config;
        int page = currentPage;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        WORKER.execute(() -> {
            try {
                PDRectangle box = doc.getPage(page).getCropBox();
                float scale = fitScale(c.fitPolicy, box.getWidth(), box.getHeight(), viewWidth, viewHeight);
                BufferedImage image = r.renderImage(page, scale > 0 ? scale : 1f);
                int w = image.getWidth();
                int h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                mainHandler.post(() -> {
                    if (r == renderer && page == currentPage) {
                        pageBitmap = bitmap;
                        invalidate();
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (r == renderer && c.onPageErrorListener != null) {
                        c.onPageErrorListener.onPageError(page, e);
                    }
                });
            }
        });
    }

    private static float fitScale(FitPolicy policy, float width, float height, int viewWidth, int viewHeight) {
        switch (policy) {
            case HEIGHT:
                return viewHeight / height;
            case BOTH:
                return Math.min(viewWidth / width, viewHeight / height);
            default:
                return viewWidth / width;
        }
    }

    /** Closes the open document and takes down the scroll handle. */
    private void recycle() {
        if (handleSetUp) {
            config.scrollHandle.destroyLayout();
            handleSetUp = false;
        }
        PDDocument old = document;
        if (old != null) {
            WORKER.execute(() -> close(old));
        }
        document = null;
        renderer = null;
        pageCount = 0;
        currentPage = 0;
        pageBitmap = null;
        invalidate();
    }

    private static void close(PDDocument doc) {
        try {
            doc.close();
        } catch (IOException e) {
            Log.w(TAG, "cannot close document", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handle goes with the window: removing it from the parent here would change the
        // parent's children while it detaches them.
        handleSetUp = false;
        recycle();
        config = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderPage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) {
            return;
        }
        float scale = fitScale(config.fitPolicy, pageBitmap.getWidth(), pageBitmap.getHeight(), getWidth(), getHeight());
        float width = pageBitmap.getWidth() * scale;
        float left = (getWidth() - width) / 2;
        paint.setColorFilter(nightMode ? invertFilter : null);
        canvas.drawBitmap(pageBitmap, null, new RectF(left, 0, left + width, pageBitmap.getHeight() * scale), paint);
    }

    /** A tap (little movement between down and up) goes to the OnTapListener; a swipe turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null) {
            return super.onTouchEvent(event);
        }
        // Only a down and its matching up are read, so there is no scrolling, fling, double-tap or
        // pinch zoom, all of which the library's PDFView handles.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downEvent = MotionEvent.obtain(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downEvent != null) {
            float dx = event.getX() - downEvent.getX();
            float dy = event.getY() - downEvent.getY();
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                if (config.onTapListener != null) {
                    // Whatever onTap returns is ignored here; in the library, a tap the listener
                    // does not handle shows or hides the scroll handle.
                    config.onTapListener.onTap(downEvent);
                }
            } else if (config.swipeEnabled) {
                float distance = config.swipeHorizontal ? dx : dy;
                if (Math.abs(distance) > slop) {
                    jumpTo(currentPage + (distance < 0 ? 1 : -1));
                }
            }
            downEvent.recycle();
            downEvent = null;
        }
        return true;
    }

    /** The settings of one load, collected by fromUri(uri)...load(). */
    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private boolean annotationRendering;
        private OnLoadCompleteListener onLoadCompleteListener;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private ScrollHandle scrollHandle;
        private OnTapListener onTapListener;
        private boolean nightMode;
        private boolean swipeEnabled = true;
        private boolean swipeHorizontal;
        private OnPageErrorListener onPageErrorListener;
        private OnErrorListener onErrorListener;
        private String password;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            onTapListener = listener;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator enableSwipe(boolean swipeEnabled) {
            this.swipeEnabled = swipeEnabled;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageErrorListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /**
         * Loading starts here at once, even before the view has been measured, whereas the
         * library's load waits until the view has a size. In this stub a zero size gives a fit
         * scale of 0, so renderPage falls back to scale 1 until onSizeChanged renders the page
         * again.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}
