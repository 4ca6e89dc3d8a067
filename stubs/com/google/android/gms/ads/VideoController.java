// Stand-in for Google Mobile Ads' VideoController: the stand-in ads have no video, so it only
// keeps the mute state.
package com.google.android.gms.ads;

public final class VideoController {
    private boolean muted;

    public void mute(boolean muted) {
        this.muted = muted;
    }
}
