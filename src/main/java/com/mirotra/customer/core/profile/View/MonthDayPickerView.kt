/*
 * Shows a modal dialog for picking a month and a day, keeping the year of initialDate, and hands
 * the result back as a LocalDate. Two lazy lists read and write the shared selectedMonth and
 * selectedDay state. Tapping a month clamps the day to that month's length, and the day list is
 * rebuilt with that many entries; both lengths come from daysInMonth with initialDate's year. The
 * OK button builds the date, calls onDateSelected, then calls onDismissRequest.
 */
package com.mirotra.customer.core.profile.View

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.yumasoft.ypos.itsushi.customer.R
import kotlinx.coroutines.delay
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.time.YearMonth

@Composable
fun MonthDayPickerDialog(
    initialDate: LocalDate = LocalDate.now(),
    onDateSelected: (LocalDate) -> Unit,
    onDismissRequest: () -> Unit
) {
    // These values are remembered without keys, so they hold across recompositions but do not
    // reset if a different initialDate is passed later. selectedMonth is 1-based (1..12), matching
    // LocalDate.monthValue.
    var selectedMonth by remember { mutableIntStateOf(initialDate.monthValue) }
    var selectedDay by remember { mutableIntStateOf(initialDate.dayOfMonth) }

    // Takes the first locale of the current configuration; monthNames is remembered without a key,
    // so a locale change while the dialog is shown does not refresh the names.
    val locale = LocalConfiguration.current.locales[0]
    // For Gregorian calendars DateFormatSymbols.months has 13 entries, the last one empty.
    // Filtering out empty entries leaves 12 names, so list index + 1 equals the month number.
    val monthNames = remember { DateFormatSymbols.getInstance(locale).months.filter { it.isNotEmpty() } }

    // The initial first-visible indexes are 0-based, so the month and day values are reduced by
    // one. For example, an initialDate of 15 March starts the month list at index 2 and the day
    // list at index 14.
    val monthListState = rememberLazyListState(initialDate.monthValue - 1)
    val dayListState = rememberLazyListState(initialDate.dayOfMonth - 1)

    // The true key makes this run once while the dialog stays in composition. After 300 ms it
    // animates both lists back to the initial indexes, month first and then day, because each
    // animateScrollToItem call suspends until it finishes. The effect is cancelled if the dialog
    // leaves composition first.
    LaunchedEffect(true) {
        delay(300)
        monthListState.animateScrollToItem(initialDate.monthValue - 1)
        dayListState.animateScrollToItem(initialDate.dayOfMonth - 1)
    }

    // usePlatformDefaultWidth = false lets the Surface size itself instead of taking the
    // platform's default dialog width. A back press or a tap outside the dialog routes to
    // onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_large)),
            color = colorResource(R.color.window_background_secondary)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(R.string.birth_date_label),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = colorResource(R.color.text_color),
                    style = MaterialTheme.typography.titleLarge
                )

                // The month and day boxes share the width left after the 16 dp spacer in a 3:2
                // ratio by weight.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Month Picker (3 parts)
                    Box(
                        modifier = Modifier
                            .weight(3f)
                            .height(105.dp)
                            .background(
                                colorResource(R.color.window_background_secondary),
                                RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                            )
                            .border(
                                0.5.dp,
                                colorResource(R.color.text_color_hint),
                                RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                            )
                            .padding(dimensionResource(R.dimen.padding_small))
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = monthListState
                        ) {
                            // Each list index is 0-based, so adding one gives the month number
                            // that the selection and the highlight compare against.
                            itemsIndexed(monthNames) { index, monthName ->
                                val monthNumber = index + 1

                                // Padding is applied before clickable and background, so both the
                                // tap target and the accent highlight cover only the area inside
                                // the padding.
                                Text(
                                    text = monthName,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.padding_xsmall),
                                            vertical = dimensionResource(R.dimen.padding_small)
                                        )
                                        .clickable {
                                            selectedMonth = monthNumber
                                            // Clamp the day to the length of the newly selected month
                                            if (selectedDay > daysInMonth(initialDate, selectedMonth)) {
                                                // For example, if day 31 is selected and the user
                                                // taps April, daysInMonth returns 30 and the day
                                                // becomes 30. For February it becomes 29 or 28,
                                                // depending on whether initialDate's year is a leap
                                                // year.
                                                selectedDay = daysInMonth(initialDate, selectedMonth)
                                            }
                                        }
                                        .background(
                                            if (selectedMonth == monthNumber) colorResource(R.color.accent) else Color.Transparent,
                                            RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                                        ),
                                    color = colorResource(R.color.text_color),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    // Day Picker (2 parts)
                    Box(
                        modifier = Modifier
                            .weight(2f)
                            .height(105.dp)
                            .background(
                                colorResource(R.color.window_background_secondary),
                                RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                            )
                            .border(
                                0.5.dp,
                                colorResource(R.color.text_color_hint),
                                RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                            )
                            .padding(dimensionResource(R.dimen.padding_small))
                    ) {
                        // This list keeps the same dayListState even when a month change shortens
                        // or lengthens its item list.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = dayListState
                        ) {
                            // The items are recomputed on each recomposition from selectedMonth,
                            // giving 28 to 31 entries. For example, February with an initialDate
                            // in 2023 gives 1..28. Because a month tap clamps selectedDay, the
                            // highlighted day is always one of these items.
                            items((1..daysInMonth(initialDate, selectedMonth)).toList()) { day ->
                                Text(
                                    text = day.toString(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 4.dp, vertical = 8.dp)
                                        .clickable { selectedDay = day }
                                        .background(
                                            if (selectedDay == day) colorResource(R.color.accent) else Color.Transparent,
                                            RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                                        ),
                                    color = colorResource(R.color.text_color),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The year always comes from initialDate. The day is valid for the month because
                // it can only come from initialDate, from a tap on this list, or from the clamp on
                // a month tap. So LocalDate.of does not receive an out-of-range day.
                Button(
                    onClick = {
                        val date = LocalDate.of(initialDate.year, selectedMonth, selectedDay)
                        onDateSelected(date)
                        onDismissRequest()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(120.dp)
                        .height(48.dp)
                        .background(
                            colorResource(R.color.accent),
                            RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal))
                        ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal)),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
                ) {
                    // Uses the platform's built-in OK string rather than an app resource.
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Uses only the year of date, so leap years follow initialDate. For example, year 2024 with month
 * 2 gives 29, and year 2023 gives 28. month must be in 1..12, or YearMonth.of throws
 * DateTimeException; the callers pass only month numbers from the 12-name list or from
 * initialDate.
 */
private fun daysInMonth(date: LocalDate, month: Int): Int {
    return YearMonth.of(date.year, month).lengthOfMonth()
}
