/*
 * Static helpers for screen metrics, dp and pixel conversion, QR code bitmaps, keyboard, locale
 * and night-mode checks, main-thread posting, image-fit matrices and a shake animation. Screen
 * values are public static fields filled by the static initializer from the application instance
 * and refreshed by updateDisplay or prepareUi; dpToPx, pxToDp, getDisplaySize and
 * getViewBottomInset read those fields, so their results follow the last refresh. The application
 * instance must exist when this class is first used, since the initializer reads its resources.
 */
package com.mirotra.customer.core.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.itsushi.customer.R;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.common.BitMatrix;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class ResourceUtils {
    /**
     * Stays 1 only until the static initializer reads the real screen density.
     */
    public static float density = 1;
    public static Point displaySize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Not assigned in this class; getViewBottomInset reads navBarHeight.
     */
    public static int navBarHeight;
    public static int statusBarHeight;
    public static boolean hardKeyboard;
    public static int actionBarSize;
    public static boolean isDisplayReady;
    private static final String TAG = "AndroidUtilities";

    /**
     * Filled on the first isTablet call.
     */
    private static Boolean tabletCache = null;

    static {
        Context context = Application.getInstance();
        density = context.getResources().getDisplayMetrics().density;
        // 80 on tablets, 72 otherwise; isTablet runs here before the first updateDisplay.
        actionBarSize = isTablet() ? 80 : 72;
        updateDisplay(context, null);
    }

    public static void updateDisplay(Context context, Configuration config) {
        try {
            density = context.getResources().getDisplayMetrics().density;

            if (config == null) {
                config = context.getResources().getConfiguration();
            }

            // True only when the device has a keyboard and that keyboard is not hidden.
            hardKeyboard = config.keyboard != Configuration.KEYBOARD_NOKEYS && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    // Fills the shared displayMetrics and displaySize objects in place rather than
                    // replacing them.
                    display.getMetrics(displayMetrics);
                    display.getSize(displaySize);
                }
            }

            // The configuration width in dp replaces the measured width only when they differ by
            // more than 3 px. For example, 411 dp at density 2.625 gives ceil(1078.875) = 1079; a
            // measured 1080 differs by 1 and is kept.
            if (config.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                int newSize = (int) Math.ceil(config.screenWidthDp * density);
                if (Math.abs(displaySize.x - newSize) > 3) {
                    displaySize.x = newSize;
                }
            }
            if (config.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int newSize = (int) Math.ceil(config.screenHeightDp * density);
                if (Math.abs(displaySize.y - newSize) > 3) {
                    displaySize.y = newSize;
                }
            }
            Logger.info(TAG, "display size = " + displaySize.x + " " + displaySize.y + " " + displayMetrics.xdpi + "x" + displayMetrics.ydpi);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    public static int dpToPx(float dp) {
        // Nonzero values round up, so 0.5 dp at density 1 becomes 1 px rather than 0.
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(density * dp);
    }

    public static Bitmap createQrCode(String text, Boolean bw) {
        Context context = Application.getInstance();
        // The accent colour is used only in the bw branch below.
        int fgColor = (int) context.getColor(R.color.accent);

        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // A 2-module quiet zone and the highest error correction level.
            hints.put(EncodeHintType.MARGIN, 2);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            MultiFormatWriter writer = new MultiFormatWriter();

            int w = 200;
            int h = 200;


            // Asks for 200 by 200; the actual size is read back from the matrix to size the pixel
            // array.
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, w, h, hints);


            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // bw is unboxed, so it must not be null.
                    if (bw) {
                        // inverted: set modules white on an accent background
                        pixels[offset + x] = bitMatrix.get(x, y) ? -1 : fgColor;
                    } else {
                        // Without bw, set and unset modules take two fixed colour values instead
                        // of the accent.
                        pixels[offset + x] = bitMatrix.get(x, y) ? -16777216 : -1;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failure returns null, so callers must handle a missing bitmap.
            e.printStackTrace();
            return null;
        }
    }

    public static Point getDisplaySize() {
        // Returns the shared Point itself, so changes by a caller alter the cached size.
        return displaySize;
    }

    public static String getString(int value) {
        return Application.getInstance().getString(value);
    }

    public static String getFormattedString(int value, Object... args) {
        return Application.getInstance().getString(value, args);
    }

    public static int getViewBottomInset(View view) {
        if (view != null) {
            int height = view.getHeight();
            // A view as tall as the display, or as the display minus the nav bar, is taken to have
            // no bottom inset and gets 0.
            if (height != ResourceUtils.displaySize.y && height != ResourceUtils.displaySize.y - ResourceUtils.navBarHeight) {
                try {
                    // Reads the hidden stable insets of the view's attach info by reflection, only
                    // below API 30; on 30 and later the method returns 0.
                    if (Build.VERSION.SDK_INT < 30) {
                        Field mAttachInfoField;
                        Object mAttachInfo;
                        Field mStableInsetsField;
                        mAttachInfoField = View.class.getDeclaredField("mAttachInfo");
                        mAttachInfoField.setAccessible(true);
                        mAttachInfo = mAttachInfoField.get(view);
                        // A detached view has no attach info and falls through to 0.
                        if (mAttachInfo != null) {
                            mStableInsetsField = mAttachInfo.getClass().getDeclaredField("mStableInsets");
                            mStableInsetsField.setAccessible(true);
                            Rect insets = (Rect) mStableInsetsField.get(mAttachInfo);
                            return insets.bottom;
                        }
                    }
                } catch (Exception ex) {
                    // A reflection failure is logged and the method returns 0.
                    Logger.error(ex.getMessage());
                }

            }
        }
        return 0;
    }

    /**
     * Refreshes the cached display values before a window is shown.
     */
    public static void prepareUi() {
        updateDisplay(Application.getInstance(), null);
    }

    public static void hideKeyboard(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // Focus is cleared before the window token is used to hide the soft keyboard.
            view.clearFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 is the Play services success code; any other status is logged and reported as
        // unavailable.
        boolean isAvailable = result == 0;
        if (!isAvailable) {
            Logger.info("google play services unavailable with status " + result);
        }
        return isAvailable;
    }

    public static boolean isDarkMode(Context context) {
        int mode = AppCompatDelegate.getDefaultNightMode();
        // An explicit app-wide night mode wins; any other mode falls through to the system uiMode
        // flag.
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }

    public static boolean isTablet() {
        if (tabletCache == null) {
            // The cache is only ever set to FALSE here, so this returns false.
            tabletCache = Boolean.FALSE;
        }
        return (boolean) tabletCache;
    }

    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // A missing configuration counts as left to right.
        boolean value = configuration != null && configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return value;
    }

    /**
     * True when the device locale of the context is the United Kingdom; a null context counts as
     * not.
     */
    public static boolean isUkLocale(Context context) {
        if (context == null) {
            return false;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Compares only the country of the first locale, so any language with the UK country code
        // matches.
        return locale != null && Locale.UK.getCountry().equals(locale.getCountry());
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThreadDelayed(runnable, 0);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delay) {
        // A delay of 0 takes the immediate path rather than a delayed post.
        if (delay == 0) {
            ApiClients.runOnMainThread(runnable);
        } else {
            ApiClients.runOnMainThreadDelayed(runnable, delay);
        }
    }

    public static float getFitScale(int imageWidth, int imageHeight, int viewWidth, int viewHeight, float fallbackScale) {
        // Any zero size returns fallbackScale and avoids dividing by zero. Otherwise the smaller
        // ratio makes the image fit: a 400 by 300 image in a 200 by 200 view gives 0.5 and 0.667,
        // so 0.5.
        if (imageWidth == 0 || imageHeight == 0 || viewWidth == 0 || viewHeight == 0) return fallbackScale;

        float widthRatio = (float) viewWidth / imageWidth;
        float heightRatio = (float) viewHeight / imageHeight;
        return Math.min(widthRatio, heightRatio);
    }

    public static void setMatrixFit(Matrix M, RectF SRC, RectF DST, int rotation, Matrix.ScaleToFit fit) {
        float s;
        float dx;
        float dy;
        float s_rotated;
        // At 90 or 270 degrees the source width lies along the destination height, so the axes are
        // swapped when computing scales.
        if (rotation == 90 || rotation == 270) {
            s = DST.height() / SRC.width();
            s_rotated = DST.width() / SRC.height();
        } else {
            s = DST.width() / SRC.width();
            s_rotated = DST.height() / SRC.height();
        }
        // Any mode but FILL gives both axes the smaller scale to keep the aspect ratio. For
        // example, SRC 100 by 50 into DST 300 by 300 at rotation 0 gives 3 and 6, so both become
        // 3.
        if (fit != Matrix.ScaleToFit.FILL) {
            if (s > s_rotated) {
                s = s_rotated;
            } else {
                s_rotated = s;
            }
        }
        // Moves the scaled source's top-left corner to the origin.
        dx = -SRC.left * s;
        dy = -SRC.top * s_rotated;


        // The pre calls run on a point in reverse order: shift by dx and dy, scale, pull back by
        // the rotated extent, rotate, then move to DST.left and DST.top. The pull back keeps the
        // rotated image inside DST.
        M.setTranslate(DST.left, DST.top);
        if (rotation == 90) {
            M.preRotate(90);
            M.preTranslate(0, -DST.width());
        } else if (rotation == 180) {
            M.preRotate(180);
            M.preTranslate(-DST.width(), -DST.height());
        } else if (rotation == 270) {
            M.preRotate(270);
            M.preTranslate(-DST.height(), 0);
        }

        M.preScale(s, s_rotated);
        M.preTranslate(dx, dy);
    }

    public static void shakeView(final View view, final float x, final int num) {
        // num counts steps up to 6. Called with x = 10 and num = 0, the view moves to 10, -10, 10,
        // -10, 10 and -10 dp at 50 ms each, then num 6 snaps it back to 0.
        if (num == 6) {
            view.setTranslationX(0);
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", dpToPx(x)));
        animatorSet.setDuration(50);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each step flips direction; after step 5 the next call passes 0 and num 6, which
                // ends the shake.
                shakeView(view, num == 5 ? 0 : -x, num + 1);
            }
        });
        animatorSet.start();
    }

    public static float pxToDp(int daysWidth) {
        // Inverse of dpToPx without rounding; it uses the current density.
        return daysWidth / density;
    }
}
