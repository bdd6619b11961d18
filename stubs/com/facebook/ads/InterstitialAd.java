// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading gives a blank ad at
// once, with no network, and showing it draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * placementId is ignored here; the real SDK loads by it.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }
}
