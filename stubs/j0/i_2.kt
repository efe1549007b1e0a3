// Forwarder: R8's name for material3's ButtonDefaults: `a` its instance, `o` its $stable, b() its buttonColors-ro_MJ88 (mangled).
package j0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class i_2 private constructor() {
    companion object {
        @JvmField val a = i_2()
        @JvmField val o = 0
    }

    @Composable
    @JvmName("b")
    fun b(
        containerColor: Color = MaterialTheme.colorScheme.primary, contentColor: Color = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
    ): ButtonColors = ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
}
