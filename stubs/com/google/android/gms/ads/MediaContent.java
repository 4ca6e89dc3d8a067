// Stand-in for Google Mobile Ads' MediaContent: the media of a stand-in native ad.
package com.google.android.gms.ads;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
