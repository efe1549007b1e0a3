package com.mirotra.customer.core.profile.View;

import android.view.View;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.itsushi.customer.R;

import l0.o3_2;
import l0.p2_2;
import l0.t3_2;

import app.profile2.ProfileVo;

import r1.d0_2;

/**
 * The details card shows name, e-mail, birthday, a divider and phone inside a rounded, padded box.
 */
final class DetailsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileFragment fragment;
    final com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel;
    final ProfileVo profile;
    final o3_2 firstName;
    final o3_2 lastName;
    final o3_2 email;
    final o3_2 profileState;

    DetailsItem(ProfileFragment fragment, com.mirotra.customer.core.profile.ViewModel.ProfileViewModel viewModel,
            ProfileVo profile, o3_2 firstName, o3_2 lastName, o3_2 email, o3_2 profileState) {
        super(3);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.profile = profile;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.profileState = profileState;
    }

    public final void content(y.b_2 $this$item, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        if ((changed & 0x51) == 16 && composer.r()) {
            composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-130344068, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:135)");
            }
            y0.g_2.a_2 modifierCompanion = y0.g_2.a_5;
            // The box has a 12 dp rounded background, fills the width, and gets the normal
            // horizontal padding with a 5 dp gap at the bottom.
            y0.g_2 boxModifier = PaddingKt.m(SizeKt.h(BackgroundKt.a(modifierCompanion,
                    w1.b_2.a(R.color.homescreen_background, composer, 6), b0.g_2.c(m2.h_2.l(12))), 0.0F, 1, null),
                    w1.f_2.a(R.dimen.padding_normal, composer, 6), 0.0F, m2.h_2.l(5), 0.0F, 10, null);
            Fragment owner = fragment;
            com.mirotra.customer.core.profile.ViewModel.ProfileViewModel model = viewModel;
            ProfileVo currentProfile = profile;
            o3_2 firstNameState = firstName;
            o3_2 lastNameState = lastName;
            o3_2 emailState = email;
            o3_2 storedProfileState = profileState;
            composer.e(733328855);
            y0.b_2.a_2 alignments = y0.b_2.a;
            d0_2 boxPolicy = BoxKt.g(alignments.k(), false, composer, 0);
            composer.e(-1323940314);
            int boxKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 boxLocalMap = composer.D();
            t1.g_2.a_2 uiNode = t1.g_2.B0;
            kotlin.jvm.functions.Function0 boxConstructor = uiNode.a();
            kotlin.jvm.functions.Function3 boxUpdate = r1.v_2.a(boxModifier);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(boxConstructor);
            } else {
                composer.F();
            }
            l0.k_2 boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxPolicy, uiNode.c());
            t3_2.b(boxUpdater, boxLocalMap, uiNode.e());
            kotlin.jvm.functions.Function2 setBoxKeyHash = uiNode.b();
            if (boxUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.I(boxKeyHash);
                boxUpdater.z(boxKeyHash, setBoxKeyHash);
            }
            boxUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            x.c_2.e_2 arrangement = x.c_2.a.d();
            composer.e(-483455358);
            d0_2 columnPolicy = x.h_2.a(arrangement, alignments.h(), composer, 6);
            composer.e(-1323940314);
            int columnKeyHash = l0.i_2.a(composer, 0);
            l0.v_2 columnLocalMap = composer.D();
            kotlin.jvm.functions.Function0 columnConstructor = uiNode.a();
            kotlin.jvm.functions.Function3 columnUpdate = r1.v_2.a(modifierCompanion);
            if (!(composer.t() instanceof l0.e_2)) {
                l0.i_2.c();
            }
            composer.q();
            if (composer.l()) {
                composer.u(columnConstructor);
            } else {
                composer.F();
            }
            l0.k_2 columnUpdater = t3_2.a(composer);
            t3_2.b(columnUpdater, columnPolicy, uiNode.c());
            t3_2.b(columnUpdater, columnLocalMap, uiNode.e());
            kotlin.jvm.functions.Function2 setColumnKeyHash = uiNode.b();
            if (columnUpdater.l() || !kotlin.jvm.internal.Intrinsics.areEqual(columnUpdater.f(), columnKeyHash)) {
                columnUpdater.I(columnKeyHash);
                columnUpdater.z(columnKeyHash, setColumnKeyHash);
            }
            columnUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            x.j_2 columnScope = x.j_2.a;
            // The name and e-mail editors need the fragment's view, so each is left out while
            // there is no view.
            View view = owner.getView();
            composer.e(1715130274);
            if (view != null) {
                h1.b_2 profileIcon = w1.e_2.d(R.drawable.ic_profile_new, composer, 6);
                // Null name parts are concatenated as the text "null", for example "null Smith".
                String name = ProfileFragment.getFirstName(firstNameState) + " "
                        + ProfileFragment.getLastName(lastNameState);
                h1.b_2 editIcon = w1.e_2.d(R.drawable.ic_notes_new, composer, 6);
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                ProfileEditNameKt.ProfileEditName(model, view, profileIcon, name, editIcon, composer, 33352);
            }
            // Each conditional part has its own group, which is closed whether or not it was
            // drawn.
            composer.N();
            View emailView = owner.getView();
            composer.e(1715147983);
            if (emailView != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(emailView);
                h1.b_2 emailIcon = w1.e_2.d(R.drawable.ic_email_new, composer, 6);
                String storedEmail = ProfileFragment.getEmail(emailState);
                composer.e(1715155439);
                // Without an e-mail, the hint text is shown instead.
                String shownEmail = storedEmail == null ? w1.h_2.a(R.string.edit_email_hint, composer, 6) : storedEmail;
                composer.N();
                EditEmailViewKt.EditEmailView(emailView, emailIcon, shownEmail,
                        w1.e_2.d(R.drawable.ic_notes_new, composer, 6), new EmailChangeHandler(model), composer, 4168);
            }
            composer.N();
            h1.b_2 birthdayIcon = w1.e_2.d(R.drawable.ic_birthday_new, composer, 6);
            // The birthday is read from the collected state rather than the captured profile, so
            // it follows later updates.
            ProfileVo storedProfile = ProfileFragment.getProfile(storedProfileState);
            // A missing profile or birthday turns into the text "null" through String.valueOf.
            BirthdayViewKt.BirthdayView(birthdayIcon,
                    String.valueOf(storedProfile != null ? storedProfile.getBirthday() : null),
                    w1.e_2.d(R.drawable.ic_notes_new, composer, 6), model, composer, 4616);
            long dividerColor = w1.b_2.a(R.color.checkout_background, composer, 6);
            j0.s_2.a(PaddingKt.m(modifierCompanion, 0.0F, 0.0F, m2.h_2.l(10), 0.0F, 11, null),
                    m2.h_2.l(1), dividerColor, composer, 54, 0);
            ProfilePhoneViewKt.ProfilePhoneView(w1.e_2.d(R.drawable.ic_phone_new, composer, 6),
                    String.valueOf(currentProfile.getPhone()), composer, 8);
            // These calls close the column and then the box groups, in reverse order of opening.
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (l0.n_2.G()) {
                l0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        content((y.b_2) o, (l0.k_2) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
