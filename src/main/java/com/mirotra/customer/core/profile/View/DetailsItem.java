/*
 * Draws the personal-details item of the profile list: a rounded box holding a column with the
 * name row, the e-mail row, the birth-date row, a separating element and the phone row. The name
 * and e-mail rows appear only while the fragment has a view, because each receives that view.
 * Values come from two places: live States for first name, last name, e-mail and the stored
 * profile, and the ProfileVo captured when ProfileCardList was built, which supplies the phone
 * number. E-mail edits go through EmailChangeHandler to the view model.
 */
package com.mirotra.customer.core.profile.View;

import android.view.View;

import androidx.compose.ui.Alignment;
import androidx.compose.runtime.Applier;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.itsushi.customer.R;

import l0.p2_2;
import l0.t3_2;

import app.profile2.ProfileVo;


/**
 * Lambda with arity 3, wrapped by ProfileCardList as a composable item taking the item scope, the
 * composer and the change flags.
 */
final class DetailsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;
    /**
     * Profile captured at construction. Only the phone number is read from it, while the birth
     * date comes from profileState on each composition.
     */
    final ProfileVo profile;
    final State firstName;
    final State lastName;
    final State email;
    /**
     * State holding the current ProfileVo, read through ProfileFragment.getProfile for the
     * formatted birth date.
     */
    final State profileState;

    DetailsItem(ProfileFragment fragment, com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel,
            ProfileVo profile, State firstName, State lastName, State email, State profileState) {
        super(3);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.profile = profile;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.profileState = profileState;
    }

    public final void content(LazyItemScope $this$item, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Same skip rule as the other items. Flags of 0x10 mask to 16 and let a skipping composer
        // keep the earlier output; flags of 0x11 mask to 17 and run the body.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-130344068, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:135)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The box uses homescreen_background, unlike the checkout colour of the cards box. The
            // outer call adds spacing from R.dimen.padding_normal in its first slot and 5 in its
            // third.
            Modifier boxModifier = androidx.compose.foundation.layout.j_2.m(androidx.compose.foundation.layout.m_2.h(androidx.compose.foundation.c_2.a(modifierCompanion,
                    ColorResources_androidKt.colorResource(R.color.homescreen_background, composer, 6), b0.g_2.c(m2.h_2.l(12))), 0.0F, 1, null),
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_normal, composer, 6), 0.0F, m2.h_2.l(5), 0.0F, 10, null);
            Fragment owner = fragment;
            com.mirotra.customer.core.profile.ViewModel.ProfileViewModel model = viewModel;
            ProfileVo currentProfile = profile;
            State firstNameState = firstName;
            State lastNameState = lastName;
            State emailState = email;
            State storedProfileState = profileState;
            // Opens the box group. Together with the node group and content group below, it must
            // be closed by the matching end calls at the bottom of the method.
            composer.startReplaceableGroup(733328855);
            Alignment.Companion alignments = Alignment.Companion;
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignments.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 boxConstructor = uiNode.getConstructor();
            kotlin.jvm.functions.Function3 boxUpdate = LayoutKt.modifierMaterializerOf(boxModifier);
            // Emitting a layout node needs a Compose Applier; otherwise invalidApplier reports it.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // Creates the node on first composition and reuses it on later ones.
            if (composer.getInserting()) {
                composer.createNode(boxConstructor);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(boxUpdater, boxLocalMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setBoxKeyHash = uiNode.getSetCompositeKeyHash();
            // The key hash is written only while inserting or when it changed since the last
            // composition.
            if (boxUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            boxUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // SpaceBetween places the first row at the top and the last at the bottom, with equal
            // gaps between.
            Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.getSpaceBetween();
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, alignments.getStart(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 columnConstructor = uiNode.getConstructor();
            // The column has no modifier of its own; all decoration sits on the box.
            kotlin.jvm.functions.Function3 columnUpdate = LayoutKt.modifierMaterializerOf(modifierCompanion);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(columnConstructor);
            } else {
                composer.useNode();
            }
            Composer columnUpdater = t3_2.a(composer);
            t3_2.b(columnUpdater, columnPolicy, uiNode.getSetMeasurePolicy());
            t3_2.b(columnUpdater, columnLocalMap, uiNode.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setColumnKeyHash = uiNode.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            columnUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // getView() is read during composition; when it is null the name row is left out.
            View view = owner.getView();
            // This replaceable group wraps the conditional block, so the composer meets the same
            // group whether or not the row is emitted, and the following siblings keep their
            // positions.
            composer.startReplaceableGroup(1715130274);
            if (view != null) {
                Painter profileIcon = PainterResources_androidKt.painterResource(R.drawable.ic_profile_new, composer, 6);
                // First and last name joined by one space, so first A and last B show as "A B".
                String name = ProfileFragment.getFirstName(firstNameState) + " "
                        + ProfileFragment.getLastName(lastNameState);
                Painter editIcon = PainterResources_androidKt.painterResource(R.drawable.ic_notes_new, composer, 6);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                // The editor receives the fragment's view together with the view model.
                EditNameViewKt.ProfileEditName(model, view, profileIcon, name, editIcon, composer, 33352);
            }
            composer.endReplaceableGroup();
            View emailView = owner.getView();
            // Same reason as the name row: a fixed group around the optional e-mail row keeps
            // later groups in place when the view is missing.
            composer.startReplaceableGroup(1715147983);
            if (emailView != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(emailView);
                Painter emailIcon = PainterResources_androidKt.painterResource(R.drawable.ic_email_new, composer, 6);
                String storedEmail = ProfileFragment.getEmail(emailState);
                // Nested group because stringResource is called only when the e-mail is null, so
                // the two cases keep the same group layout.
                composer.startReplaceableGroup(1715155439);
                // Without an e-mail, the hint text is shown instead.
                String shownEmail = storedEmail == null ? StringResources_androidKt.stringResource(R.string.edit_email_hint, composer, 6) : storedEmail;
                composer.endReplaceableGroup();
                // A new EmailChangeHandler is created on each composition; it captures only the
                // view model.
                EditEmailViewKt.ProfileEditEmail(emailView, emailIcon, shownEmail,
                        PainterResources_androidKt.painterResource(R.drawable.ic_notes_new, composer, 6), new EmailChangeHandler(model), composer, 4168);
            }
            composer.endReplaceableGroup();
            Painter birthdayIcon = PainterResources_androidKt.painterResource(R.drawable.ic_birthday_new, composer, 6);
            // Reads the live profile State, so a new birth date appears on recomposition without
            // rebuilding this item.
            ProfileVo storedProfile = ProfileFragment.getProfile(storedProfileState);
            BirthDayViewKt.ProfileBirthDay(birthdayIcon,
                    String.valueOf(storedProfile != null ? storedProfile.getFormattedBirthDate() : null),
                    PainterResources_androidKt.painterResource(R.drawable.ic_notes_new, composer, 6), model, composer, 4616);
            // checkout_background is the colour of the separating element between the birth-date
            // and phone rows.
            long dividerColor = ColorResources_androidKt.colorResource(R.color.checkout_background, composer, 6);
            j0.s_2.a(androidx.compose.foundation.layout.j_2.m(modifierCompanion, 0.0F, 0.0F, m2.h_2.l(10), 0.0F, 11, null),
                    m2.h_2.l(1), dividerColor, composer, 54, 0);
            // The phone number comes from the captured profile, not from profileState.
            ProfilePhoneViewKt.ProfileItemPhone(PainterResources_androidKt.painterResource(R.drawable.ic_phone_new, composer, 6),
                    String.valueOf(currentProfile.getPhoneNumber()), composer, 8);
            // Closes, in reverse order, the six replaceable groups and two nodes opened for the
            // column and the box; the conditional groups were closed after their own blocks.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Unboxes the flags from Number and returns Unit, as Function3 requires.
        content((LazyItemScope) o, (Composer) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
