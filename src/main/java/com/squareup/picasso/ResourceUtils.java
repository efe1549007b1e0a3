/*
 * Lives in Picasso's own package so it can reach Picasso's package-private helpers; moved to
 * another package, it would no longer compile. Each method only delegates, with the same
 * arguments, checked exceptions and results.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

/**
 * Public access to Picasso's package-private resource and bitmap-sizing helpers (Utils and
 * RequestHandler), for the app's own copy of the resource request handler in app.image.
 */
public final class ResourceUtils {

    public static Resources getResources(Context context, Request request) throws FileNotFoundException {
        return Utils.getResources(context, request);
    }

    public static int getResourceId(Resources resources, Request request) throws FileNotFoundException {
        return Utils.getResourceId(resources, request);
    }

    public static BitmapFactory.Options createBitmapOptions(Request request) {
        return RequestHandler.createBitmapOptions(request);
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return RequestHandler.requiresInSampleSize(options);
    }

    /**
     * Returns nothing and writes its result into the options object passed in, so those same
     * options must be used for the decode that follows.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        RequestHandler.calculateInSampleSize(reqWidth, reqHeight, options, request);
    }
}
