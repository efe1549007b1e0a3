/*
 * Renders a square profile button that opens a modal bottom sheet listing the user's saved
 * addresses. InfoButtonAddress keeps a remembered showSheet flag: a tap sets it, which composes
 * ShowAddresses, and the sheet's dismiss callback clears it, removing the sheet from composition.
 * ShowAddresses lays out one AddressItem row per ProfileAddressDto and adds an accent button below
 * the list that navigates through ActivityNavigator. Each row's trailing arrow opens the address
 * editor for that entry. Both public composables read the default locale and swap icons when its
 * language is Arabic, and AddressItem receives its arrow from ShowAddresses.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.ActivityNavigator
import com.mirotra.customer.core.common.models.Address2
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto
import com.yumasoft.ypos.itsushi.customer.R
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun InfoButtonAddress(
    icon: Painter,
    text: String,
    addresses: List<ProfileAddressDto>,
    context: Context?
) {
    // The flag is remembered across recompositions, so the sheet stays open until onClose resets
    // it.
    val showSheet = remember { mutableStateOf(false) }

    // The locale is read on each composition, and only the two-letter code "ar" counts as Arabic.
    // Any other language, including an empty code, keeps the caller's icon.
    val isArabic = Locale.getDefault().language == "ar"
    // Under Arabic the caller-supplied icon is ignored entirely and a fixed drawable is used
    // instead.
    val iconPainter = if (isArabic) {
        painterResource(R.drawable.ic_arrow_back_shill)
    } else {
        icon
    }

    TextButton(
        onClick = { showSheet.value = true },
        modifier = Modifier
            .size(110.dp)
            .background(
                colorResource(R.color.homescreen_background),
                shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))),
        colors = ButtonDefaults.textButtonColors(
            contentColor = colorResource(R.color.text_color),
            containerColor = colorResource(R.color.homescreen_background)
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = text, fontSize = 13.sp)
        }
    }

    // If context is null, a tap still sets the flag but nothing is shown, because the sheet is
    // only composed when both conditions hold.
    if (showSheet.value && context != null) {
        // The lambda passed as onClose is the only path that sets the flag back to false.
        ShowAddresses(addresses, { showSheet.value = false }, context)
    }
}

@SuppressLint("UnusedBoxWithConstraintsScope")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowAddresses(
    addresses: List<ProfileAddressDto>,
    onClose: () -> Unit,
    context: Context?
) {
    val scope = rememberCoroutineScope()
    // With addresses present, the sheet skips the half-open state and goes straight to full
    // height. With an empty list, the partially expanded state stays allowed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = addresses.isNotEmpty())

    val isArabic = Locale.getDefault().language == "ar"

    val arrow = if (isArabic) {
        painterResource(R.drawable.ic_arrow_small_left)
    } else {
        painterResource(R.drawable.ic_arrow_small_right)
    }

    // The Unit key runs this once, when the sheet first enters composition, so it opens itself
    // without any caller action.
    LaunchedEffect(Unit) {
        scope.launch {
            sheetState.show()
        }
    }

    // The Int constructor of WindowInsets takes raw pixels, so these are 20 px top and 35 px
    // bottom insets, not dp.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                // The hide animation runs in a launched coroutine, and onClose is called without
                // waiting for it to finish.
                sheetState.hide()
            }
            onClose()
        },
        modifier = Modifier,
        sheetState = sheetState,
        containerColor = colorResource(R.color.homescreen_background),
        windowInsets = WindowInsets(0, 20, 0, 35),
        properties = ModalBottomSheetDefaults.properties(
            isFocusable = true,
            shouldDismissOnBackPress = true
        )
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.homescreen_background))
                .imePadding()
                .padding(start = 16.dp, end = 16.dp, bottom = 35.dp)
                .navigationBarsPadding()
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .background(colorResource(R.color.homescreen_background))
            ) {
                // the list takes 70% of the available height when there is something to show
                val listHeight = if (addresses.isNotEmpty()) maxHeight * 0.7f else 50.dp
                // For example, a maxHeight of 600dp gives a 420dp list. An empty list instead gets
                // a fixed 50dp strip, so the button below stays close to the top of the sheet.
                LazyColumn(
                    modifier = Modifier
                        .background(colorResource(R.color.homescreen_background))
                        .fillMaxWidth()
                        .height(listHeight)
                ) {
                    // Every entry, the last one included, is followed by a 1dp divider.
                    items(addresses) { dto ->
                        dto?.let {
                            AddressItem(it, arrow, context)
                            Divider(
                                thickness = 1.dp,
                                color = colorResource(R.color.checkout_background)
                            )
                        }
                    }
                    // With no addresses, the list gets a single zero-size item, so the
                    // fixed-height list area renders blank.
                    if (addresses.isEmpty()) {
                        item {
                            Spacer(modifier = Modifier.size(0.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // This button shows regardless of whether the list is empty. The cast requires context
            // to be a BaseActivity or null, otherwise it throws ClassCastException.
            Button(
                onClick = {
                    ActivityNavigator.openAddInfo(context as BaseActivity?)
                },
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
            ) {
                Text(text = "", color = colorResource(R.color.accent))
            }
        }
    }
}

@Composable
private fun AddressItem(dto: ProfileAddressDto, icon: Painter, context: Context?) {
    // Only the default address gets the accent tint on its leading icon, and all other addresses
    // use the primary icon color.
    val accentColor =
        if (dto.isDefault) colorResource(R.color.accent) else colorResource(R.color.icon_color_primary)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_nav_homescreen),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = accentColor
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The weight(1f) lets the address take all remaining width, so a long address wraps
            // instead of pushing the arrow off the row.
            Text(
                text = dto.fullAddress,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_color),
                style = MaterialTheme.typography.bodyLarge
            )

            // Only this small arrow is clickable, not the whole row.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        // The editor receives an Address2 built from this dto. The same cast
                        // precondition on context applies as for the button in ShowAddresses.
                        ActivityNavigator.openAddAddressWithAddress(
                            context as BaseActivity?,
                            Address2(dto)
                        )
                    },
                tint = colorResource(R.color.icon_color_primary)
            )
        }
    }
}
