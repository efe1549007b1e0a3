/*
 * Receives the outcome of a gallery save: done on success, onFailure otherwise.
 */
package app.media.gallery;

public interface SaveCallback {

    void done();

    void onFailure();
}
