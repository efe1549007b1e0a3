/*
 * Shows a profile email row and lets the user edit it in a modal bottom sheet. ProfileEditEmail
 * draws an icon, the current text (or a hint when it is empty) and an edit button. Tapping the
 * button sets a remembered flag, which composes EditEmailBottomSheet with the current text. The
 * sheet keeps its own field value and error flag and checks the text against a regex as it
 * changes. On Save it hands a matching address to onValueChange, then calls onClose, which clears
 * the flag and removes the sheet.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet as M3ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState as rememberM3SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.yumasoft.ypos.itsushi.customer.R
import kotlinx.coroutines.launch

/**
 * Edits an email in a Material 3 bottom sheet. It calls onSave only with text that matches the
 * regex, and calls onClose both after a save and on dismissal, so the caller decides when to stop
 * composing it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun EditEmailBottomSheet(
    initialEmail: String,
    onClose: () -> Unit,
    onSave: (String) -> Unit
) {
    val sheetState = rememberM3SheetState()
    val scope = rememberCoroutineScope()
    // Remembered without a key, so a new initialEmail arriving while the sheet stays composed does
    // not reset what the user has typed.
    var emailValue by remember { mutableStateOf(TextFieldValue(initialEmail)) }
    // Starts as false even when initialEmail does not match, so the error message only appears
    // after an edit or a rejected save.
    var emailError by remember { mutableStateOf(false) }
    val emailRegex = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$".toRegex()
    var isErrorRed = colorResource(id = R.color.quantum_error_dark)
    // Runs once, on first composition, to animate the sheet open. show suspends, so it is started
    // on the remembered scope.
    LaunchedEffect(Unit) {
        scope.launch {
            sheetState.show()
        }
    }

    // Dismissal by tapping outside or pressing back starts the hide animation and calls onClose
    // right away, without waiting for the animation to finish.
    M3ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                sheetState.hide()
            }
            onClose()
        },
        sheetState = sheetState,
        containerColor = colorResource(R.color.homescreen_background),
        windowInsets = WindowInsets(0, 0, 0, 0),
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .navigationBarsPadding()
                .imeNestedScroll()
                .padding(bottom = 25.dp)
        ) {
            val baseModifier = Modifier
                .background(color = colorResource(id = R.color.homescreen_background))
                .padding(dimensionResource(id = R.dimen.padding_base_side))
                .imePadding()
            // On API 29 and below the keyboard insets are applied explicitly
            val modifier = if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                baseModifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.ime)
                    .imePadding()
            } else {
                baseModifier.fillMaxWidth()
            }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = emailValue,
                    onValueChange = {
                        if (it.text.length <= 50) {
                            emailValue = it
                            emailError = !emailRegex.matches(emailValue.text)
                        } else if (it.text.length == 50) {
                            emailError = emailRegex.matches(it.text)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    singleLine = true,
                    label = {
                        val label = if (initialEmail.isEmpty()) R.string.edit_email_hint else R.string.email
                        Text(
                            text = stringResource(id = label),
                            color = colorResource(id = R.color.text_color)
                        )
                    },
                    isError = emailError,
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.text_color)
                    ),
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(id = R.color.accent)
                    )
                )
                // The message is shown only while emailError is set, and it follows the field
                // inside the 8.dp column spacing.
                if (emailError) {

                    Text(
                        text = stringResource(R.string.email_not_valid),
                        modifier = Modifier
                            .padding(top = 4.dp),
                        color = isErrorRed
                    )
                }
                Spacer(Modifier.height(4.dp))
                Button(
                    onClick = {
                        if (!emailError && emailRegex.matches(emailValue.text)) {
                            // onSave runs before onClose, so the caller receives the new value
                            // before it removes the sheet. The hide animation is launched
                            // separately and is not awaited.
                            onSave(emailValue.text)
                            scope.launch {
                                sheetState.hide()
                            }
                            onClose()
                        }
                        else
                        {
                            emailError = true
                        }
                    },
                    modifier = if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                        Modifier
                            .height(50.dp)
                            .fillMaxSize()
                            .windowInsetsPadding(WindowInsets.ime)
                            .imePadding()
                            .padding(bottom = 5.dp)
                    } else {
                        Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                    },
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.accent)
                    )
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        }
    }

}

/**
 * Displays one email row. A remembered boolean decides whether the edit sheet is composed, and the
 * sheet's result goes straight to onValueChange.
 */
@Composable
fun ProfileEditEmail(view: View, icon: Painter, text: String, iconEdit: Painter, onValueChange: (String) -> Unit) {
    val showSheet = remember { mutableStateOf(false) }
    // Clears the flag on first composition and whenever a different view is passed, so a sheet
    // opened for an earlier view does not stay open.
    LaunchedEffect(view) {
        showSheet.value = false
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.icon_color_primary)
        )
        Spacer(Modifier.width(2.dp))
        // An empty text shows the edit hint instead, which is the same hint the sheet uses as its
        // label when initialEmail is empty.
        val displayedText = text.ifEmpty {
            stringResource(id = R.string.edit_email_hint)
        }
        Text(
            text = displayedText,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = colorResource(id = R.color.text_color)
        )
        Spacer(Modifier.width(8.dp))
        // The button takes a 0.1 weight against the text's 1 weight, so it gets about a tenth of
        // the width left after the icon and spacers.
        IconButton(
            onClick = { showSheet.value = true },
            modifier = Modifier.weight(0.1f)
        ) {
            Icon(
                painter = iconEdit,
                contentDescription = "Edit",
                tint = colorResource(R.color.icon_color_primary)
            )

        }
    }
    HorizontalDivider(
        modifier = Modifier.padding(end = 10.dp),
        thickness = 1.dp,
        color = colorResource(R.color.checkout_background)
    )

    // The sheet exists only while the flag is true. Because initialEmail is taken from text,
    // reopening the sheet starts from whatever value the caller passes back after onValueChange.
    if (showSheet.value) {
        EditEmailBottomSheet(
            initialEmail = text,
            onClose = {
                showSheet.value = false
            },
            onSave = onValueChange
        )
    }
}
