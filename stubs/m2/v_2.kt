// Forwarder: R8's name for Compose ui-unit's TextUnit; `b` its Companion, whose a() is getUnspecified (mangled).
package m2

import androidx.compose.ui.unit.TextUnit

object v_2 {
    @JvmField val b = Companion()
    class Companion {
        @JvmName("a") fun a(): TextUnit = TextUnit.Unspecified
    }
}
