// Forwarder: R8's name for Compose ui-graphics' Color; `b` its Companion, whose c() is getRed (mangled).
package e1

import androidx.compose.ui.graphics.Color

object p1_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("c") fun c(): Color = Color.Red
    }
}
