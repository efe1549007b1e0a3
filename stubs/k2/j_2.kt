// Forwarder: R8's name for Compose ui-text's TextAlign (mangled Companion getters and box-impl, which Java can't name).
package k2

import androidx.compose.ui.text.style.TextAlign

object j_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("a") fun a(): TextAlign = TextAlign.Center
        @JvmName("b") fun b(): TextAlign = TextAlign.End
        @JvmName("f") fun f(): TextAlign = TextAlign.Start
    }
    @JvmStatic @JvmName("h") fun h(value: TextAlign): TextAlign? = value
}
