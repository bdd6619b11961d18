/*
 * Starts the Audience Network ad SDK once, when the app process is created.
 */
package com.renrevia.loveimages;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class Main_Ads extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
    }
}
