/*
 * Renders the profile birthday row and the month-day picker that edits it. Three remembered states
 * drive it: the shown text, whether the picker is open, and whether a birthday is stored. The row
 * shows an icon, then the text or an enter_birthday prompt, and an edit button while no birthday
 * is stored. Tapping the button opens the picker. Choosing a date formats a label for the locale,
 * closes the picker, sends a fixed-year UTC Date plus the label to
 * ProfileViewModel.updateBirthDate, and hides the button. The callbacks read and write these
 * states through the static helpers at the bottom.
 */
package com.mirotra.customer.core.profile.View;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.yumasoft.ypos.itsushi.customer.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BirthDayViewKt {

    /**
     * All four arguments must be non-null. initialText seeds the text state only on first
     * composition, and viewModel supplies both the starting hasText value and the target of
     * updates.
     */
    public static final void ProfileBirthDay(final Painter icon, final String initialText, final Painter edit, final ProfileViewModel viewModel, Composer $composer, final int $changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(initialText, "initialText");
        Intrinsics.checkNotNullParameter(edit, "edit");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The restart group lets Compose re-run just this function. It is closed by
        // endRestartGroup at the end, where the recompose callback is registered.
        Composer $composer2 = $composer.startRestartGroup(-1620174454);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1620174454, $changed, -1, "com.mirotra.customer.core.profile.View.ProfileBirthDay (BirthDayView.kt:42)");
        }
        // Each of the three states is created only when its slot is empty, i.e. on first
        // composition. Later calls with a different initialText therefore do not reset the shown
        // text.
        $composer2.startReplaceableGroup(-372160672);
        Object objRememberedValue = $composer2.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objRememberedValue == companion.getEmpty()) {
            objRememberedValue = l0.e3_2.g(initialText, null, 2, null);
            $composer2.updateRememberedValue(objRememberedValue);
        }
        // Holds the label shown in the row; only the date callback changes it.
        final MutableState text$delegate = (MutableState) objRememberedValue;
        $composer2.endReplaceableGroup();
        $composer2.startReplaceableGroup(-372158534);
        Object objRememberedValue2 = $composer2.rememberedValue();
        if (objRememberedValue2 == companion.getEmpty()) {
            // The picker starts closed.
            objRememberedValue2 = l0.e3_2.g(Boolean.FALSE, null, 2, null);
            $composer2.updateRememberedValue(objRememberedValue2);
        }
        final MutableState isPickerOpen$delegate = (MutableState) objRememberedValue2;
        $composer2.endReplaceableGroup();
        $composer2.startReplaceableGroup(-372156656);
        Object objRememberedValue3 = $composer2.rememberedValue();
        if (objRememberedValue3 == companion.getEmpty()) {
            // hasText starts true when the view model's birth date value is anything other than
            // the empty string. It is read only at creation, so later view-model changes do not
            // update it here.
            objRememberedValue3 = l0.e3_2.g(Boolean.valueOf(!Intrinsics.areEqual(viewModel.getBirthDate().getValue(), "")), null, 2, null);
            $composer2.updateRememberedValue(objRememberedValue3);
        }
        final MutableState hasText$delegate = (MutableState) objRememberedValue3;
        $composer2.endReplaceableGroup();
        Modifier.Companion companion2 = Modifier.Companion;
        float spacerSize = 2;
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.i(companion2, m2.h_2.l(spacerSize)), $composer2, 6);
        Modifier rowModifier = androidx.compose.foundation.layout.j_2.k(androidx.compose.foundation.layout.m_2.h(companion2, 0.0f, 1, null), 0.0f, m2.h_2.l(6), 1, null);
        Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
        $composer2.startReplaceableGroup(693286680);
        // Row children are placed from the start and centered vertically. The node setup below
        // follows the same create-or-reuse steps as a Box, with three group closes after the
        // content.
        MeasurePolicy measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer2, 48);
        $composer2.startReplaceableGroup(-1323940314);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
        CompositionLocalMap currentCompositionLocalMap = $composer2.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
        Function0 constructor = companion3.getConstructor();
        Function3 functionModifierMaterializerOf = LayoutKt.modifierMaterializerOf(rowModifier);
        if (!($composer2.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        $composer2.startReusableNode();
        if ($composer2.getInserting()) {
            $composer2.createNode(constructor);
        } else {
            $composer2.useNode();
        }
        Composer updaterComposer = l0.t3_2.a($composer2);
        l0.t3_2.b(updaterComposer, measurePolicyRowMeasurePolicy, companion3.getSetMeasurePolicy());
        l0.t3_2.b(updaterComposer, currentCompositionLocalMap, companion3.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion3.getSetCompositeKeyHash();
        if (updaterComposer.getInserting() || !Intrinsics.areEqual(updaterComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
            updaterComposer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
            updaterComposer.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
        }
        functionModifierMaterializerOf.invoke(l0.p2_2.a(l0.p2_2.b($composer2)), $composer2, 0);
        $composer2.startReplaceableGroup(2058660585);
        final RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
        // The leading icon has no content description and uses the primary icon color.
        j0.a0_2.a(icon, (String) null, androidx.compose.foundation.layout.m_2.l(companion2, m2.h_2.l(24)), ColorResources_androidKt.colorResource(R.color.icon_color_primary, $composer2, 6), $composer2, 440, 0);
        SpacerKt.Spacer(androidx.compose.foundation.layout.m_2.p(companion2, m2.h_2.l(spacerSize)), $composer2, 6);
        $composer2.startReplaceableGroup(449356270);
        // Reading the text state here subscribes this function to it, so a value from setText
        // redraws the row. An empty value falls back to the enter_birthday prompt; for example, a
        // user whose initialText is empty sees the prompt.
        String text = BirthDayViewKt.readText(text$delegate);
        if (text.length() == 0) {
            text = StringResources_androidKt.stringResource(R.string.enter_birthday, $composer2, 6);
        }
        $composer2.endReplaceableGroup();
        j0.l1_2.a(text, androidx.compose.foundation.layout.j_2.m(x.j0_2.b(rowScopeInstance, companion2, 1.0f, false, 2, null), m2.h_2.l(8), 0.0f, 0.0f, 0.0f, 14, null), ColorResources_androidKt.colorResource(R.color.text_color, $composer2, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 0, 0, 131064);
        // The edit button is only offered while no birthday is stored yet.
        if (!BirthDayViewKt.readHasText(hasText$delegate)) {
            $composer2.startReplaceableGroup(449365456);
            // The click callback is remembered, so the same Function0 instance is passed on every
            // recomposition; the local variable is simply reused to hold it.
            objRememberedValue3 = $composer2.rememberedValue();
            if (objRememberedValue3 == companion.getEmpty()) {
                objRememberedValue3 = new Function0<Unit>() {
                    public final void openPicker() {
                        // Opening only flips the flag. The dialog appears on the next
                        // recomposition because its branch reads that flag.
                        BirthDayViewKt.setPickerOpen(isPickerOpen$delegate, true);
                    }

                    @Override
                    public Unit invoke() {
                        openPicker();
                        return Unit.INSTANCE;
                    }
                };
                $composer2.updateRememberedValue(objRememberedValue3);
            }
            $composer2.endReplaceableGroup();
            // The button content is a composable lambda created through the composer under key
            // -1414892626. It draws the edit painter with the content description Edit.
            IconButtonKt.IconButton((Function0) objRememberedValue3, x.j0_2.b(rowScopeInstance, companion2, 0.1f, false, 2, null), false, null, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda($composer2, -1414892626, true, new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer num) {
                    invoke(composer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer3, int i) {
                    // With no receiver the mask is 11 and the unchanged value is 2; together with
                    // a skipping composer, the drawn icon is kept.
                    if ((i & 11) == 2 && $composer3.getSkipping()) {
                        $composer3.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1414892626, i, -1, "com.mirotra.customer.core.profile.View.ProfileBirthDay.<anonymous>.<anonymous> (BirthDayView.kt:66)");
                        }
                        j0.a0_2.a(edit, "Edit", (Modifier) null, ColorResources_androidKt.colorResource(R.color.icon_color_primary, $composer3, 6), $composer3, 56, 4);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }
            }), $composer2, 196614, 28);
        }
        // Closes the content group, the row node, the key-hash group and the row group, in reverse
        // of how they were opened. The picker is composed after the row, not inside it.
        $composer2.endReplaceableGroup();
        $composer2.endNode();
        $composer2.endReplaceableGroup();
        $composer2.endReplaceableGroup();
        // The dialog is composed only while isPickerOpen is true. Closing it just flips the state,
        // and the next recomposition drops the dialog.
        if (BirthDayViewKt.readPickerOpen(isPickerOpen$delegate)) {
            // Today's date is handed to the dialog on each composition in which it is shown.
            LocalDate localDateNow = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(localDateNow, "now(...)");
            // Unlike the two remembered click handlers, this callback is created anew on every
            // composition; it captures the three states and the view model.
            Function1<LocalDate, Unit> function1 = new Function1<LocalDate, Unit>() {
                @Override
                public Unit invoke(LocalDate localDate) {
                    onDateSelected(localDate);
                    return Unit.INSTANCE;
                }

                public final void onDateSelected(LocalDate selectedDate) {
                    Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
                    Locale locale = Locale.getDefault();
                    // Only exact matches count. en_GB and en_US give month-first text such as
                    // "March 5" for the fifth of March, while en_CA or fr_FR give "5 March", with
                    // the month name as the formatter's default locale renders it.
                    if (locale.equals(Locale.UK) || locale.equals(Locale.US)) {
                        MutableState<String> mutableState = text$delegate;
                        String str = selectedDate.format(DateTimeFormatter.ofPattern("MMMM d"));
                        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
                        BirthDayViewKt.setText(mutableState, str);
                    } else {
                        MutableState<String> mutableState2 = text$delegate;
                        String str2 = selectedDate.format(DateTimeFormatter.ofPattern("d MMMM"));
                        Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
                        BirthDayViewKt.setText(mutableState2, str2);
                    }
                    // The text is set before the view model is called, so getText below returns
                    // this freshly formatted label.
                    BirthDayViewKt.setPickerOpen(isPickerOpen$delegate, false);
                    // Only month and day are taken from the picker; year and time are fixed.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.set(Calendar.YEAR, 1904);
                    // Calendar months are zero-based: March has month value 3 and is stored as 2.
                    calendar.set(Calendar.MONTH, selectedDate.getMonthValue() - 1);
                    // 1904 is a leap year, so a picked February 29 stays on that day instead of
                    // rolling over into March.
                    calendar.set(Calendar.DAY_OF_MONTH, selectedDate.getDayOfMonth());
                    calendar.set(Calendar.HOUR_OF_DAY, 15);
                    calendar.set(Calendar.MINUTE, 15);
                    calendar.set(Calendar.SECOND, 33);
                    Date date = calendar.getTime();
                    Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
                    // The view model receives both the Date and the label that was just formatted.
                    viewModel.updateBirthDate(date, BirthDayViewKt.getText(text$delegate));
                    // From the next recomposition on, the edit button is no longer shown for this
                    // remembered state.
                    BirthDayViewKt.setHasText(hasText$delegate, true);
                }
            };
            $composer2.startReplaceableGroup(-372086798);
            objRememberedValue3 = $composer2.rememberedValue();
            if (objRememberedValue3 == companion.getEmpty()) {
                // Dismiss callback, remembered like the open callback so the dialog always
                // receives the same instance.
                objRememberedValue3 = new Function0<Unit>() {
                    public final void closePicker() {
                        // Dismissing only closes the picker; the text, hasText and the view model
                        // stay untouched.
                        BirthDayViewKt.setPickerOpen(isPickerOpen$delegate, false);
                    }

                    @Override
                    public Unit invoke() {
                        closePicker();
                        return Unit.INSTANCE;
                    }
                };
                $composer2.updateRememberedValue(objRememberedValue3);
            }
            $composer2.endReplaceableGroup();
            MonthDayPickerViewKt.MonthDayPickerDialog(localDateNow, function1, (Function0) objRememberedValue3, $composer2, 392, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup may return null. When it returns a scope, that scope re-calls
        // ProfileBirthDay with the same four arguments.
        ScopeUpdateScope recomposeScope = $composer2.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer num) {
                    invoke(composer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer3, int i2) {
                    // $changed | 1 sets the lowest, forcing bit, so the re-run is not skipped.
                    BirthDayViewKt.ProfileBirthDay(icon, initialText, edit, viewModel, $composer3, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                }
            });
        }
    }

    /**
     * The private read/write pairs hold the actual getValue and setValue calls, and the public
     * get/set wrappers below are what the anonymous callbacks call.
     */
    private static final String readText(MutableState<String> mutableState) {
        return mutableState.getValue();
    }

    private static final void writeText(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    private static final boolean readPickerOpen(MutableState<Boolean> mutableState) {
        // Unboxes the stored Boolean; both Boolean states are created with a non-null value above.
        return mutableState.getValue().booleanValue();
    }

    private static final void writePickerOpen(MutableState<Boolean> mutableState, boolean z) {
        mutableState.setValue(z);
    }

    private static final boolean readHasText(MutableState<Boolean> mutableState) {
        return mutableState.getValue().booleanValue();
    }

    private static final void writeHasText(MutableState<Boolean> mutableState, boolean z) {
        mutableState.setValue(z);
    }

    /**
     * Public so the anonymous callback can read the label it just set.
     */
    public static final String getText(MutableState<String> mutableState) {
        return BirthDayViewKt.readText(mutableState);
    }

    public static final void setText(MutableState<String> mutableState, String str) {
        BirthDayViewKt.writeText(mutableState, str);
    }

    public static final void setPickerOpen(MutableState<Boolean> mutableState, boolean z) {
        BirthDayViewKt.writePickerOpen(mutableState, z);
    }

    public static final void setHasText(MutableState<Boolean> mutableState, boolean z) {
        BirthDayViewKt.writeHasText(mutableState, z);
    }
}
