/*
 * Inserts a bitmap into the device's image media store and reports the outcome through a
 * SaveCallback.
 */
package app.media.gallery;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public abstract class GalleryImageSaver {

    public static final void saveImageToGallery(Bitmap bitmap, ContentResolver contentResolver, SaveCallback callback) {
        try {
            // Title and description are passed as empty strings; insertImage returns the new
            // image's URI as a string, or null when the insert fails.
            String url = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "", "");
            if (url != null) {
                callback.done();
            } else {
                // Throwing here routes a null result to the same catch as a real exception, so
                // onFailure covers both; an exception thrown from done() also ends up in
                // onFailure.
                throw new Exception();
            }
        } catch (Exception e1) {
            callback.onFailure();
        }
    }
}
