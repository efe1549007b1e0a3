// Forwarder: R8's name for Compose material (M2, not served) ProgressIndicatorKt's CircularProgressIndicator-LxG7B9w: hands on to material3's.
@file:JvmName("a1_2")
package f0

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/**
 * Colours default from the material3 colour scheme, not M2's MaterialTheme.colors, so a theme set
 * only through M2 has no effect.
 */
@Composable
@JvmName("a")
fun a(
    modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth, backgroundColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Square
) = CircularProgressIndicator(modifier, color, strokeWidth, backgroundColor, strokeCap)
