// Forwarder: R8's name for Compose material (M2, not served) ButtonDefaults: `a` its instance, `l` its $stable, a() its buttonColors-ro_MJ88 handing on to material3.
package f0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

class j_2 private constructor() {
    companion object {
        @JvmField val a = j_2()
        @JvmField val l = 0
    }

    /**
     * Uses the same defaults as M2's buttonColors, but reads them from the material3 colour scheme
     * and returns material3 ButtonColors.
     */
    @Composable
    @JvmName("a")
    fun a(
        backgroundColor: Color = MaterialTheme.colorScheme.primary, contentColor: Color = contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f).compositeOver(MaterialTheme.colorScheme.surface),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
    ): ButtonColors = ButtonDefaults.buttonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)
}
