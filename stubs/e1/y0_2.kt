// Forwarder: R8's name for Compose ui-graphics' BlendMode; `a` its Companion, whose b() is getSrcIn (mangled).
package e1

import androidx.compose.ui.graphics.BlendMode

object y0_2 {
    @JvmField val a = Companion()
    class Companion {
        @JvmName("b") fun b(): BlendMode = BlendMode.SrcIn
    }
}
