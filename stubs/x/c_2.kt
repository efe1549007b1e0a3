// Forwarder: R8's name for Compose foundation-layout's Arrangement (spacedBy-0680j_4, mangled).
package x

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object c_2 {
    @JvmStatic fun m(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
