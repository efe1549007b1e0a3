// Forwarder: R8's name for Compose ui-text's FontStyle; `b` its Companion (a() = getItalic, mangled), c() its box-impl.
package e2

import androidx.compose.ui.text.font.FontStyle

object n_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("a") fun a(): FontStyle = FontStyle.Italic
    }
    @JvmStatic @JvmName("c") fun c(value: FontStyle): FontStyle? = value
}
