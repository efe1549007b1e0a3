// Forwarder: R8's name for Compose ui-graphics' ColorFilter; `b` its Companion, whose a() is tint-xETnrds (mangled).
package e1

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

object q1_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("a") fun a(color: Color, blendMode: BlendMode): ColorFilter = ColorFilter.tint(color, blendMode)
    }
}
