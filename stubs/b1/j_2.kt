// Forwarder: R8's name for Compose ui's ShadowKt (shadow-s4CzXII$default, synthetic for Java).
package b1

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object j_2 {
    @JvmStatic fun b(m: Modifier, elevation: Float, shape: Shape?, clip: Boolean, ambientColor: Long, spotColor: Long, mask: Int, marker: Any?): Modifier {
        // A null shape becomes RectangleShape despite a clear mask bit; Compose's shape is
        // non-null.
        val s = if (mask and 2 != 0 || shape == null) RectangleShape else shape
        return m.shadow(elevation.dp, s, if (mask and 4 != 0) elevation > 0f else clip,
            if (mask and 8 != 0) DefaultShadowColor else androidx.compose.ui.graphics.Color(ambientColor.toULong()),
            if (mask and 16 != 0) DefaultShadowColor else androidx.compose.ui.graphics.Color(spotColor.toULong()))
    }
}
