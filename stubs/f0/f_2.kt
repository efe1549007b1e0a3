// Forwarder: R8's name for Compose material (M2, not served) AndroidAlertDialog: a = AlertDialog-6oU6zVQ, b = AlertDialog-wqdebIU (buttons slot); M2 parameters, hand on to material3.
@file:JvmName("f_2")
package f0

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * Shape and colours default from the material3 theme. Title, text and icon colours all take
 * contentColor, so the dialog follows material3's layout and spacing, not M2's.
 */
@Composable
@JvmName("a")
fun a(
    onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null, title: (@Composable () -> Unit)? = null, text: (@Composable () -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.medium, backgroundColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(backgroundColor), properties: DialogProperties = DialogProperties()
) = AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, null, title, text, shape, backgroundColor,
    contentColor, contentColor, contentColor, 0.dp, properties)

/**
 * Fixed paddings replace the baseline-based spacing that M2's dialog gives title and text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("b")
fun b(
    onDismissRequest: () -> Unit, buttons: @Composable () -> Unit, modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null, text: (@Composable () -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.medium, backgroundColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(backgroundColor), properties: DialogProperties = DialogProperties()
) = BasicAlertDialog(onDismissRequest, modifier, properties) {
    Surface(shape = shape, color = backgroundColor, contentColor = contentColor) {
        Column {
            if (title != null) Column(Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) { title() }
            if (text != null) Column(Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 8.dp)) { text() }
            buttons()
        }
    }
}
