// Stand-in for dm7 barcodescanner's zxing.ZXingScannerView (dm7 barcodescanner is not served here): it hands each
// camera preview frame (NV21, its Y plane) to zxing-android-embedded's decoder (zxing core readers) and gives the
// first result to the ResultHandler; the preview then pauses until resumeCameraPreview(handler).
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.EnumMap;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    private final Decoder decoder = new DefaultDecoderFactory().createDecoder(new EnumMap<>(DecodeHintType.class));
    private ResultHandler resultHandler;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        resumeCameraPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // This stub decodes the whole frame as it comes, unlike dm7's view, which first rotates it
        // in portrait and crops it to the viewfinder frame.
        Result result = decoder.decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (result == null) {
            resumeCameraPreview();
            return;
        }
        ResultHandler handler = resultHandler;
        resultHandler = null;
        handler.handleResult(result);
    }
}
