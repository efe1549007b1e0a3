/*
 * Shows a full-width settings row that, when tapped, opens a modal bottom sheet with logout and
 * delete-account actions. EditSettingsButton keeps a remembered visibility flag: a tap sets it to
 * true, and the sheet is composed only while the flag is true and a context was passed in.
 * BottomSheetSettings receives an onClose callback that resets the flag, so dismissing the sheet
 * removes it from composition. The two sheet buttons pass the context to Dialogs helpers, which
 * build the dialogs.
 */
package com.mirotra.customer.core.profile.View

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Dialogs
import com.yumasoft.ypos.itsushi.customer.R

import kotlinx.coroutines.launch

/**
 * The icon and text fill the row, and the context is passed on to the sheet; if the context is
 * null, a tap still sets the flag but no sheet is composed.
 */
@Composable
fun EditSettingsButton(icon: Painter, text: String, context: Context?) {
    // remember keeps the flag across recompositions, but it resets to false whenever this
    // composable leaves and re-enters composition.
    var isSheetVisible by remember { mutableStateOf(false) }

    TextButton(
        onClick = { isSheetVisible = true },
        colors = ButtonDefaults.textButtonColors(
            contentColor = colorResource(R.color.text_color),
            containerColor = colorResource(R.color.homescreen_background)
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.homescreen_background), RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp),
        )
    ) {
        // Modifier.weight(1f) on the Text gives it all the width left after the 24dp icon and 2dp
        // spacer, so long labels wrap instead of pushing past the row.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // A null contentDescription makes accessibility services skip the icon, and the Text
            // beside it carries the label.
            Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = colorResource(R.color.icon_color_primary))
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = text,
                modifier = Modifier.weight(1f).padding(start = dimensionResource(R.dimen.padding_small)),
                color = colorResource(R.color.text_color)
            )
        }
    }

    // While the flag is true but the context is null, nothing is drawn, and the flag stays true
    // until something calls onClose.
    if (isSheetVisible && context != null) {
        BottomSheetSettings(context, onClose = { isSheetVisible = false })
    }
}

/**
 * The opt-ins are needed because the bottom-sheet APIs and imeNestedScroll are marked experimental
 * in Material3 and foundation layout.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun BottomSheetSettings(context: Context?, onClose: () -> Unit) {
    // The state starts hidden, so the sheet appears only after show() runs.
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Expand the sheet as soon as it enters the composition
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the sheet enters composition, and show()
        // suspends while the sheet animates to its expanded position.
        coroutineScope.launch { sheetState.show() }
    }

    // On dismiss, hide() is launched and onClose runs right away, so the parent drops the sheet
    // from composition without waiting for the hide animation to finish.
    ModalBottomSheet(
        modifier = Modifier,
        sheetState = sheetState,
        containerColor = colorResource(R.color.homescreen_background),
        windowInsets = WindowInsets(0, 0, 0, 0),
        onDismissRequest = {
            coroutineScope.launch { sheetState.hide() }
            onClose()
        }
    ) {
        // imeNestedScroll lets scrolling inside the column move the soft keyboard in or out,
        // together with the imePadding on the buttons.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.homescreen_background))
                .padding(
                    start = dimensionResource(R.dimen.padding_base_side),
                    top = dimensionResource(R.dimen.padding_small),
                    bottom = dimensionResource(R.dimen.padding_small),
                    end = dimensionResource(R.dimen.padding_base_side)
                )
                .fillMaxWidth()
                .imeNestedScroll(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The click casts the context to BaseActivity when it runs, because the Dialogs
            // helpers take an activity rather than a plain Context.
            val logoutDialog: () -> Unit = {
                Application.getInstance().baseContext
                Dialogs.createLogoutDialog(context as BaseActivity)
            }
            // This uses the same cast as the logout action, but calls the delete-account dialog
            // builder instead.
            val deleteDialog: () -> Unit = { Dialogs.createDeleteAccountDialog(context as BaseActivity) }
            Button(
                onClick = logoutDialog,
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth()
                    .imePadding()
                    .padding(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.accent)
                )
            ) {
                Text(text = stringResource(id = R.string.logout),
                    fontSize = 18.sp)
            }
            // The zero windowInsets on the sheet mean it adds no system-bar padding itself, so
            // navigationBarsPadding here keeps this last button above the navigation bar.
            TextButton(
                onClick = deleteDialog,
                modifier = Modifier
                    .padding(bottom = 30.dp, top = 8.dp)
                    .navigationBarsPadding()
                    .height(50.dp)
                    .fillMaxWidth()
                    .imePadding(),
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.text_red))
            ) {
                Text(text = stringResource(id = R.string.delete_account))
            }
        }
    }
}
