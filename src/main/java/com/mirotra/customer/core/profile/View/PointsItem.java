/*
 * Draws the points item at the top of the profile list: the points icon, the points value of the
 * ProfileVo given at construction, and the label from the pointsLabel State. Unlike the other
 * items it emits no layout of its own and passes all three values to PointsBox.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.State;

import app.profile2.ProfileVo;

final class PointsItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    final ProfileVo profile;
    /**
     * State holding the points label, read on each composition, so a new label recomposes this
     * item.
     */
    final State pointsLabel;

    PointsItem(ProfileVo profile, State pointsLabel) {
        super(3);
        this.profile = profile;
        this.pointsLabel = pointsLabel;
    }

    public final void content(LazyItemScope $this$item, Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Skips when the flags masked with 0x51 equal 16 and the composer allows skipping; 16
        // skips, 17 runs.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1447877564, changed, -1,
                        "com.mirotra.customer.core.profile.View.ProfileView.ProfileCard.<anonymous>.<anonymous>.<anonymous> (ProfileView.kt:92)");
            }
            Painter icon = PainterResources_androidKt.painterResource(R.drawable.ic_points_new, composer, 6);
            // String.valueOf turns the points value into text, so 150 becomes "150".
            String points = String.valueOf(profile.getPoints());
            String label = ProfileFragment.getPointsLabel(pointsLabel);
            // A null label becomes an empty string, so PointsBox always receives text.
            PointsBoxViewKt.PointsBox(icon, points, label == null ? "" : label, composer, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        content((LazyItemScope) o, (Composer) o1, ((Number) o2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
