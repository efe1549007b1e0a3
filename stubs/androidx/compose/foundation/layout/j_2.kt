// Forwarder: R8's name for Compose foundation-layout's PaddingKt (mangled and $default members Java can't name).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object j_2 {
    @JvmStatic fun h(m: Modifier, values: PaddingValues) = m.padding(values)
    @JvmStatic fun i(m: Modifier, all: Float) = m.padding(all.dp)
    @JvmStatic fun k(m: Modifier, horizontal: Float, vertical: Float, mask: Int, marker: Any?) =
        m.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)
    @JvmStatic fun l(m: Modifier, start: Float, top: Float, end: Float, bottom: Float) = m.padding(start.dp, top.dp, end.dp, bottom.dp)
    @JvmStatic fun m(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int, marker: Any?) =
        m.padding(if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp)
}
