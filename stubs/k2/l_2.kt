// Forwarder: R8's name for Compose ui-text's TextDirection; `b` its Companion, whose a() is getContent (mangled).
package k2

import androidx.compose.ui.text.style.TextDirection

object l_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("a") fun a(): TextDirection = TextDirection.Content
    }
}
