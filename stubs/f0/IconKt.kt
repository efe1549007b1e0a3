// Forwarder: Compose material (M2, not served) IconKt's Icon-ww6aTOc(ImageVector) under the name Java calls: hands on to material3 Icon.
@file:JvmName("IconKt")
package f0

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The default tint reads material3's LocalContentColor and skips the LocalContentAlpha dimming
 * that M2 applies.
 */
@Composable
@JvmName("Icon")
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)
