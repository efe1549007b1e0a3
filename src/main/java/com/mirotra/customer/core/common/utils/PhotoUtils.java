/*
 * Creates an empty JPEG file with a unique name for a camera capture. It prefers the app-specific
 * external pictures folder and falls back to the internal cache directory, and it gives null when
 * the file can't be created.
 */
package com.mirotra.customer.core.common.utils;

import android.os.Environment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for photos taken with the camera.
 */
public final class PhotoUtils {

    private PhotoUtils() {
    }

    /**
     * A new empty JPEG file in the app's pictures folder, named by the time; null when it can't be
     * created.
     */
    public static File createImageFile() {
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // cache is used as a fallback.
        if (storageDir == null) {
            storageDir = Application.getInstance().getCacheDir();
        }
        try {
            // createTempFile puts random characters between the prefix and the suffix, so two
            // photos taken within the same second still get separate files.
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }
}
