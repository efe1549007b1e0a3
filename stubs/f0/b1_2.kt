// Forwarder: R8's name for Compose material (M2, not served) ScaffoldKt's Scaffold-27mzLpw: M2 parameters (drawer ones unused here), hands on to material3 Scaffold.
@file:JvmName("b1_2")
package f0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Ignores scaffoldState, snackbarHost, the docked flag and every drawer parameter, so no drawer or
 * snackbar is shown, unlike M2's Scaffold.
 */
@Composable
@JvmName("b")
fun b(
    modifier: Modifier = Modifier, scaffoldState: Any? = null, topBar: @Composable () -> Unit = {}, bottomBar: @Composable () -> Unit = {},
    snackbarHost: Any? = null, floatingActionButton: @Composable () -> Unit = {}, floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false, drawerContent: Any? = null, drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape? = null, drawerElevation: Dp = 16.dp, drawerBackgroundColor: Color = Color.Unspecified,
    drawerContentColor: Color = Color.Unspecified, drawerScrimColor: Color = Color.Unspecified,
    backgroundColor: Color = MaterialTheme.colorScheme.background, contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit
) = Scaffold(modifier, topBar, bottomBar, {}, floatingActionButton, floatingActionButtonPosition, backgroundColor, contentColor,
    content = content)
