// Forwarder: R8's name for Compose material (M2, not served) IconButtonKt's IconButton: M2 parameters, hands on to material3 IconButton.
@file:JvmName("r0_2")
package f0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
@JvmName("a")
fun a(
    onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }, content: @Composable () -> Unit
) = IconButton(onClick, modifier, enabled, interactionSource = interactionSource, content = content)
