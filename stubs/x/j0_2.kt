// Forwarder: R8's name for Compose foundation-layout's RowScope static weight$default (synthetic for Java).
package x

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

object j0_2 {
    /**
     * The marker is ignored here, whereas Kotlin's own $default throws
     * UnsupportedOperationException when it is non-null.
     */
    @JvmStatic fun b(scope: RowScope, m: Modifier, weight: Float, fill: Boolean, mask: Int, marker: Any?) =
        with(scope) { m.weight(weight, if (mask and 2 != 0) true else fill) }
}
