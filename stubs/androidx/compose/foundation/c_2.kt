// Forwarder: R8's name for Compose foundation's BackgroundKt (mangled background-bw27NRU and its $default).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object c_2 {
    @JvmStatic fun a(m: Modifier, color: Long, shape: Shape) = m.background(Color(color.toULong()), shape)
    @JvmStatic fun b(m: Modifier, color: Long, shape: Shape?, mask: Int, marker: Any?) =
        m.background(Color(color.toULong()), if (mask and 2 != 0 || shape == null) RectangleShape else shape)
}
