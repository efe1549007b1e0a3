/*
 * Turns an image name and a requested display size into a Picasso request for a server-resized
 * JPEG. getBestFit first converts dp to pixels when asked. It then finds the nearest table entries
 * below and above the request and chooses between them. buildImageRequest puts the chosen
 * dimensions into the URL path under the configured base URL. Exact requests draw only on square
 * entries, approximate ones only on the wide entries.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageUrlHelper {

    private static final String IMAGE_PATH = "/image/";

    @NonNull
    public static Picasso getImageLoader() {
        return Application.getPicasso();
    }

    @Nullable
    private static RequestCreator resolveImageRequest(String image, int requestSize, boolean isDp, ImageUrlHelper.ScaleMode method) {
        // Passing strictWidth true limits the choice to square entries, where width equals height.
        ImageUrlHelper.ImageSize imageSize = ImageUrlHelper.ImageSize.getBestFit(requestSize, isDp, method, true);
        return buildImageRequest(image, imageSize);
    }

    @Nullable
    private static RequestCreator buildImageRequest(String image, ImageUrlHelper.ImageSize imageSize) {
        String imageSizeStr;
        // A null name becomes empty, so the URL still builds and ends in "/.jpg".
        if (image == null) {
            image = "";
        }
        // For example, WIDTH_1024_576 with image "abc" gives baseUrl + "/image/1024x576/abc.jpg".
        // Square entries repeat the number, as in "512x512/".
        imageSizeStr = String.format("%sx%s/", imageSize.valueWidth, imageSize.valueHeight);
        String url = Application.getComponent().getConfig().getBaseUrl() + IMAGE_PATH + imageSizeStr + image + ".jpg";
        return Application.getPicasso().load(url);
    }

    public static RequestCreator getCroppedImage(String image, int requestSize, boolean isDp) {
        return resolveImageRequest(image, requestSize, isDp, ImageUrlHelper.ScaleMode.CROP);
    }

    private static RequestCreator resolveApproxImageRequest(String image, int requestSize, boolean isDp, ImageUrlHelper.ScaleMode method) {
        // Passing strictWidth false limits the choice to entries whose height differs from their
        // width, the wide 512x288 to 2048x1152 set.
        ImageUrlHelper.ImageSize imageSize = ImageUrlHelper.ImageSize.getBestFit(requestSize, isDp, method, false);
        return buildImageRequest(image, imageSize);
    }

    public static RequestCreator getCroppedImageApprox(String image, int requestSize, boolean isDp) {
        return resolveApproxImageRequest(image, requestSize, isDp, ImageUrlHelper.ScaleMode.CROP);
    }

    public static RequestCreator getScaledImage(String image, int requestSize, boolean isDp) {
        return resolveImageRequest(image, requestSize, isDp, ImageUrlHelper.ScaleMode.CROP);
    }

    public static enum ScaleMode {
        CROP("crop"),
        SCALE("scale");

        public final String value;

        private ScaleMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ServerMethod{value='" + this.value + '\'' + '}';
        }
    }

    /**
     * Each entry holds its dimensions as strings for the URL and as ints for comparison, and
     * entries given one number are square. Selection compares widths only.
     */
    public static enum ImageSize {
        WIDTH_512("512", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_1024("1024", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_1600("1600", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_2048("2048", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_512_288("512", "288", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_1024_576("1024", "576", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_1600_900("1600", "900", ImageUrlHelper.ScaleMode.CROP),
        WIDTH_2048_1152("2048", "1152", ImageUrlHelper.ScaleMode.CROP);

        /**
         * Display density, read once from the application's resources and then reused for every dp
         * conversion.
         */
        private static Float density;
        public final String valueHeight;
        public final String valueWidth;
        public final int valueHeightInt;
        public final int valueWidthInt;
        public final ImageUrlHelper.ScaleMode method;

        ImageSize(String valueHeight, ImageUrlHelper.ScaleMode method) {
            this.valueHeight = valueHeight;
            this.valueWidth = valueHeight;
            this.valueHeightInt = Integer.parseInt(valueHeight);
            this.valueWidthInt = Integer.parseInt(valueHeight);
            this.method = method;
        }

        ImageSize(String valueWidth, String valueHeight, ImageUrlHelper.ScaleMode method) {
            this.valueHeight = valueHeight;
            this.valueWidth = valueWidth;
            this.valueHeightInt = Integer.parseInt(valueHeight);
            this.valueWidthInt = Integer.parseInt(valueWidth);
            this.method = method;
        }

        public static ImageUrlHelper.ImageSize getBestFit(int requestSize, boolean isDp, ImageUrlHelper.ScaleMode method, boolean strictWidth) {
            if (isDp) {
                // The product is truncated after scaling, so 200dp at density 2.75 gives 550 px.
                requestSize = (int) (requestSize * getDensity());
            }

            ImageUrlHelper.ImageSize smaller = null;
            ImageUrlHelper.ImageSize bigger = null;

            for (ImageUrlHelper.ImageSize imageSize : ImageUrlHelper.ImageSize.values()) {
                if (imageSize.method.equals(method)) {
                    if (imageSize.valueWidthInt <= requestSize && (smaller == null || smaller.valueWidthInt < imageSize.valueWidthInt)) {
                        // A candidate counts only if its shape matches: square when strictWidth is
                        // true, non-square when false.
                        if (strictWidth == imageSize.valueHeight.equals(imageSize.valueWidth)) {
                            smaller = imageSize;
                        }
                    }

                    if (imageSize.valueWidthInt >= requestSize && (bigger == null || bigger.valueWidthInt > imageSize.valueWidthInt)) {
                        if (strictWidth == imageSize.valueHeight.equals(imageSize.valueWidth)) {
                            bigger = imageSize;
                        }
                    }
                }
            }

            // The same entry on both sides means the request hits a table width exactly.
            if (bigger != null && bigger.equals(smaller)) {
                return bigger;
            } else if (bigger == null && smaller != null) {
                return smaller;
            } else if (bigger != null && smaller == null) {
                return bigger;
            } else if (bigger != null) {
                // Rounds up only when the request lies more than 30% of the gap above the smaller
                // width. For a square 600 px request, smaller is 512 and bigger is 1024, giving a
                // threshold of (int)(512*0.3)=153. The excess of 88 is not above 153, so 512 is
                // used; at 700 px the excess of 188 exceeds it and 1024 is used.
                return requestSize - smaller.valueWidthInt > (int)((float)(bigger.valueWidthInt - smaller.valueWidthInt) * 0.3F) ? bigger : smaller;
            } else {
                // Reached only when no entry has the requested mode, as with SCALE, since every
                // table entry is CROP.
                return strictWidth ? ImageUrlHelper.ImageSize.WIDTH_512 : ImageUrlHelper.ImageSize.WIDTH_512_288;
            }
        }

        private static Float getDensity() {
            if (density == null) {
                density = Application.getInstance().getResources().getDisplayMetrics().density;
            }

            return density;
        }
    }
}
