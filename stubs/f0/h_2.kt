// Forwarder: R8's name for Compose material (M2, not served) AppBarKt's TopAppBar-xWeB9-s: M2 parameters, hands on to material3 TopAppBar (elevation as a shadow).
@file:JvmName("h_2")
package f0

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height and title layout follow material3's TopAppBar, not M2's 56 dp bar, and elevation is drawn
 * as a shadow modifier instead of Surface elevation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("c")
fun c(
    title: @Composable () -> Unit, modifier: Modifier = Modifier, navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}, backgroundColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = contentColorFor(backgroundColor), elevation: Dp = 4.dp
) = TopAppBar(title, modifier.shadow(elevation), navigationIcon ?: {}, actions,
    colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor, navigationIconContentColor = contentColor,
        titleContentColor = contentColor, actionIconContentColor = contentColor))
