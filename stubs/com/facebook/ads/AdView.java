// Stand-in for the Audience Network ad SDK, which is not rebuilt here: a banner of its size that
// stays blank and goes to no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final int heightPixels;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        heightPixels = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), heightPixels);
    }

    /**
     * Does nothing here; the real AdView requests an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
