// Forwarder: R8's name for Compose ui-graphics' BitmapPainter (its $default constructor is synthetic for Java).
package h1

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

object a_2 {
    @JvmStatic fun a(image: ImageBitmap, srcOffset: Long, srcSize: Long, mask: Int, marker: Any?): BitmapPainter =
        BitmapPainter(image, if (mask and 2 != 0) IntOffset.Zero else IntOffset(srcOffset.shr(32).toInt(), srcOffset.toInt()),
            if (mask and 4 != 0) IntSize(image.width, image.height) else IntSize(srcSize.shr(32).toInt(), srcSize.toInt()))
}
