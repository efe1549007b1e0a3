/*
 * Shows a profile row with an icon, a text and an edit button, and opens a bottom sheet for
 * changing the first and last name. ProfileEditName holds a flag that decides whether
 * ShowEditBottomName is composed at all, and the sheet clears that flag through its onClose
 * callback. The sheet takes the current names from the view model as starting values, reloads the
 * profile once it is visible, and overwrites its inputs whenever the profile value changes. Saving
 * passes the trimmed inputs to the view model's updateName and then closes the sheet.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.itsushi.customer.R
import kotlinx.coroutines.launch

@Composable
fun ProfileEditName(
    viewModel: ProfileViewModel,
    view: View,
    icon: Painter,
    text: String,
    iconEdit: Painter,
) {

    // While true the sheet below is in the composition; it is set by the edit button and cleared
    // by the sheet's onClose.
    val openAddEditNameDialog = remember { mutableStateOf(false) }

    // Runs on first composition and again whenever a different view is passed in, so the sheet
    // starts closed for each new view.
    LaunchedEffect(view) {
        openAddEditNameDialog.value = false
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.icon_color_primary),
        )
        Spacer(
            modifier = Modifier.width(2.dp)
        )

        Text(
            modifier = Modifier.weight(1f).padding(start = 8.dp), text = text,
            color = colorResource(id = R.color.text_color)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The text has weight 1 and the button 0.1, so they split the width left over after the
        // fixed-size items 1 : 0.1; for example, 330dp left over gives the text 300dp and the
        // button 30dp.
        IconButton(
            onClick = { openAddEditNameDialog.value = true },
            modifier = Modifier.weight(0.1f)
        ) {

            Icon(
                painter = iconEdit,
                "Edit",
                tint = colorResource(id = R.color.icon_color_primary)
            )
        }
    }

    Divider(
        modifier = Modifier.padding(
            end = dimensionResource(id = R.dimen.padding_normal)
        ),
        thickness = 1.dp,
        color = colorResource(id = R.color.checkout_background)
    )
    if (openAddEditNameDialog.value) {
        // A missing profile or missing name becomes an empty string, so the sheet always gets
        // non-null starting values.
        val firstName = viewModel.profile.value?.firstNameValue ?: ""
        val lastName = viewModel.profile.value?.lastNameValue ?: ""
        ShowEditBottomName(
            viewModel, firstName,
            lastName
        ) {
            // Clearing the flag removes the sheet from the composition, which discards its typed
            // inputs.
            openAddEditNameDialog.value = false
        }
    }

}

@SuppressLint("UnusedBoxWithConstraintsScope")
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ShowEditBottomName(
    viewModel: ProfileViewModel,
    name: String?,
    lastName: String?,
    onClose: () -> Unit
) {
    // The sheet's visibility is read by the reload effect below, and hide() must run in a
    // coroutine because it suspends while the sheet animates away.
    val homeScreenState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // Seeded once from the arguments; remember does not reseed these if the arguments change, so
    // later updates come only through the profile effect below.
    var nameInput by remember { mutableStateOf(name ?: "") }
    var lastNameInput by remember { mutableStateOf(lastName ?: "") }
    // True means the first name is too short: it marks the field as an error, shows the note, and
    // blocks Save. It starts false, so it only reflects edits made in this sheet.
    var isNameValid by remember { mutableStateOf(false) }
    // Letters, digits, whitespace and hyphens only
    val regex = """^[\p{L}0-9\s-]*$""".toRegex()

    // Keyed on visibility, so the profile is reloaded each time the sheet turns visible and not
    // while it is hidden.
    LaunchedEffect(homeScreenState.isVisible) {
        if (homeScreenState.isVisible) {

            viewModel.reload()
        }
    }

    // Runs on first composition and on every new profile value, including the one produced by the
    // reload above, so any text typed before that value arrives is replaced by the profile's
    // names.
    LaunchedEffect(viewModel.profile.value) {
        val profileName = viewModel.profile.value?.firstNameValue ?: ""
        nameInput = profileName
        val profileLastName = viewModel.profile.value?.lastNameValue ?: ""
        lastNameInput = profileLastName
    }

    // onClose is called right after the hide animation is launched, and it does not wait for it.
    // The parent then drops the sheet from the composition.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch { homeScreenState.hide() }
            onClose.invoke()
        },
        sheetState = homeScreenState,
        containerColor = colorResource(id = R.color.homescreen_background),
        windowInsets = WindowInsets(0, 0, 0, 0),
        properties = ModalBottomSheetDefaults.properties(
            isFocusable = true,
            shouldDismissOnBackPress = true
        )
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .navigationBarsPadding()
                .imeNestedScroll()
                .padding(bottom = 35.dp)
                .background(colorResource(id = R.color.homescreen_background))
        ) {

            val contentModifier = Modifier
                .background(colorResource(id = R.color.homescreen_background))
                .padding(
                    start = dimensionResource(id = R.dimen.padding_base_side),
                    top = 2.dp,
                    end = dimensionResource(id = R.dimen.padding_base_side),
                    bottom = 5.dp
                )
                .imePadding()

            // On Android 10 and below the list also takes the window insets as padding
            val boxModifier = if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                // Here the list fills the whole sheet and is padded by the keyboard inset as well.
                contentModifier.fillMaxSize().windowInsetsPadding(WindowInsets.ime)
            } else {
                contentModifier.fillMaxWidth()
            }

            LazyColumn(
                modifier = boxModifier,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    OutlinedTextField(
                        value = nameInput.ifEmpty { "" },
                        onValueChange = { nameInput2 ->
                            if (nameInput2.length <= 50 && regex.matches(nameInput2)) {
                                nameInput = nameInput2

                                isNameValid = false
                            }

                            if (nameInput2.length < 2) {
                                isNameValid = true
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = colorResource(id = R.color.text_color)),
                        label = {
                            Text(
                                text = stringResource(R.string.first_name_hint),
                                color = colorResource(id = R.color.text_color)
                            )
                        },
                        isError = isNameValid,
                        keyboardOptions = KeyboardOptions.Default.copy(autoCorrect = false),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = colorResource(id = R.color.accent)
                        )
                    )

                }

                // The note is added as its own list item between the two fields, so the last-name
                // field moves down while it is shown.
                if (isNameValid) {
                    item {
                        NoteText(noteText = "Minimum 2 characters")
                    }
                }
                item {
                    OutlinedTextField(
                        value = lastNameInput,
                        onValueChange = {
                            if (it.length <= 50 && regex.matches(it)) {
                                lastNameInput = it
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = colorResource(id = R.color.text_color)),
                        label = {
                            Text(
                                text = if (lastNameInput.isEmpty()) {
                                    stringResource(R.string.last_name_profile_hint)
                                } else {
                                    stringResource(R.string.last_name_hint)
                                },
                                color = colorResource(id = R.color.text_color)
                            )
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_normal)),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = colorResource(id = R.color.accent)
                        )
                    )

                }

                item {
                    Button(
                        onClick = {
                            // Save only while the first name is long enough
                            if (isNameValid.not()) {
                                // Both values are trimmed first, so leading or trailing spaces
                                // that the regex allowed are not saved. For example, " Ann " is
                                // sent as "Ann".
                                viewModel.updateName(
                                    nameInput.trim(),
                                    lastNameInput.trim()
                                )
                                // Closes by clearing the parent's flag directly, without the hide
                                // animation used on dismiss.
                                onClose.invoke()
                            }
                        },
                        modifier = Modifier
                            .height(55.dp)
                            .padding(bottom = 5.dp)
                            .imePadding()
                            .imeNestedScroll()
                            .fillMaxSize(),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_middle)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.accent)
                        )
                    ) {
                        Text(text = stringResource(R.string.Save))
                    }

                }

            }
        }
    }


}

/**
 * A short red note under a field, indented like the field's label.
 */
@Composable
fun NoteText(noteText: String) {
    // The padding uses the same side dimension as the sheet's content, and the colour is a fixed
    // red rather than a colour resource.
    Text(
        text = noteText,
        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
        color = Color.Red
    )
}
