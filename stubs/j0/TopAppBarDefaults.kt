// Forwarder: material3's TopAppBarDefaults under the name Java calls, with d() = topAppBarColors-zjMxDiM (mangled), same parameters and defaults.
package j0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
object TopAppBarDefaults {
    @Composable
    @JvmName("d")
    fun d(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        scrolledContainerColor: Color = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
        navigationIconContentColor: Color = MaterialTheme.colorScheme.onSurface,
        titleContentColor: Color = MaterialTheme.colorScheme.onSurface,
        actionIconContentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant
    ): TopAppBarColors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(containerColor, scrolledContainerColor,
        navigationIconContentColor, titleContentColor, actionIconContentColor)
}
