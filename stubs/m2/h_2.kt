// Forwarder: R8's name for Compose ui-unit's Dp (constructor-impl, which Java can't name).
package m2

import androidx.compose.ui.unit.Dp

object h_2 {
    @JvmStatic fun l(value: Float): Float = Dp(value).value
}
