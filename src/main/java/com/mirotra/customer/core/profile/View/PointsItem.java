package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import l0.o3_2;

import app.profile2.ProfileVo;

/**
 * The first list row shows the points balance together with its label.
 */
final class PointsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileVo profile;
    final o3_2 pointsLabel;

    PointsItem(ProfileVo profile, o3_2 pointsLabel) {
        super(3);
        this.profile = profile;
        this.pointsLabel = pointsLabel;
    }

    public final void content(y.b_2 $this$item, l0.k_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // The row is skipped when the inputs are unchanged and skipping is allowed.
        if ((changed & 0x51) == 16 && composer.r()) {
            composer.A();
        } else {
            if (l0.n_2.G()) {
                l0.n_2.S(-1447877564, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:92)");
            }
            h1.b_2 icon = w1.e_2.d(R.drawable.ic_points_new, composer, 6);
            String points = String.valueOf(profile.getPoints());
            String label = ProfileFragment.getPointsLabel(pointsLabel);
            // A label that has not arrived yet is drawn as empty text rather than null.
            PointsBoxViewKt.PointsBox(icon, points, label == null ? "" : label, composer, 8);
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
