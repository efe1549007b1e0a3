// Forwarder: R8's name for Compose material (M2, not served) ButtonKt's Button: M2 parameters and defaults, hands on to material3 Button.
@file:JvmName("l_2")
package f0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Elevation is ignored in this stub: the button always gets material3's default elevation, while
 * material's Button applies the one it is given.
 */
@Composable
@JvmName("a")
fun a(
    onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }, elevation: Any? = null,
    shape: Shape = ButtonDefaults.shape, border: BorderStroke? = null, colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding, content: @Composable RowScope.() -> Unit
) = Button(onClick, modifier, enabled, shape, colors, ButtonDefaults.buttonElevation(), border, contentPadding, interactionSource, content)
