package com.renrevia.loveimages;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands one saved file to the platform's media scanner, so the media store indexes it.
 */
public class SingleMediaScanner {

    public SingleMediaScanner(Context context, File file) {
        // No listener is passed, so the scan runs in the background and nothing reports when it
        // ends.
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
    }
}
