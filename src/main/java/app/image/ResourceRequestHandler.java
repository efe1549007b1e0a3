/*
 * Lets Picasso load Android resources. A request is accepted when it carries a nonzero resource id
 * or an android.resource URI. load then resolves the Resources and id through ResourceUtils,
 * decodes a bitmap sized for the request's target dimensions, and reports it as loaded from disk.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.squareup.picasso.ResourceUtils;

import java.io.FileNotFoundException;

import static com.squareup.picasso.ResourceUtils.calculateInSampleSize;
import static com.squareup.picasso.ResourceUtils.createBitmapOptions;
import static com.squareup.picasso.ResourceUtils.requiresInSampleSize;

class ResourceRequestHandler extends RequestHandler {

  private final Context context;

  ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    // A nonzero resourceId is enough on its own; the URI scheme is consulted only when no id is
    // set.
    if (data.resourceId != 0) {
      return true;
    }

    return "android.resource".equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy) throws FileNotFoundException {
    Resources res = ResourceUtils.getResources(context, request);
    int id = ResourceUtils.getResourceId(res, request);
    Bitmap bitmap = decodeResource(res, id, request);
    // The result is tagged DISK because it is read from the app's packaged resources, not the
    // network.
    return new Result(bitmap, Picasso.LoadedFrom.DISK);
  }

  private static Bitmap decodeResource(Resources resources, int id, Request data) {
    BitmapFactory.Options options = createBitmapOptions(data);
    if (requiresInSampleSize(options)) {
      // Decode once to measure the resource, then work out the sample size for the real decode.
      BitmapFactory.decodeResource(resources, id, options);
      calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
    }
    // This decode reuses the same options object, so a sample size set above applies here;
    // otherwise this is the only decode.
    return BitmapFactory.decodeResource(resources, id, options);
  }
}
