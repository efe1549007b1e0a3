// Forwarder: R8's name for Compose foundation-layout's SizeKt (mangled and $default members Java can't name).
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A null align becomes its default even with a clear mask bit; Compose's parameter doesn't allow
 * null.
 */
object m_2 {
    @JvmStatic fun f(m: Modifier, fraction: Float, mask: Int, marker: Any?) = m.fillMaxSize(if (mask and 1 != 0) 1f else fraction)
    @JvmStatic fun h(m: Modifier, fraction: Float, mask: Int, marker: Any?) = m.fillMaxWidth(if (mask and 1 != 0) 1f else fraction)
    @JvmStatic fun i(m: Modifier, height: Float) = m.height(height.dp)
    @JvmStatic fun l(m: Modifier, size: Float) = m.size(size.dp)
    @JvmStatic fun p(m: Modifier, width: Float) = m.width(width.dp)
    @JvmStatic fun t(m: Modifier, align: Alignment.Vertical?, unbounded: Boolean, mask: Int, marker: Any?) =
        m.wrapContentHeight(if (mask and 1 != 0 || align == null) Alignment.CenterVertically else align, if (mask and 2 != 0) false else unbounded)
    @JvmStatic fun v(m: Modifier, align: Alignment?, unbounded: Boolean, mask: Int, marker: Any?) =
        m.wrapContentSize(if (mask and 1 != 0 || align == null) Alignment.Center else align, if (mask and 2 != 0) false else unbounded)
}
