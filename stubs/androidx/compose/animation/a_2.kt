// Forwarder: R8's name for Compose animation's EnterExitTransitionKt ($default members, synthetic for Java): m fadeIn, o fadeOut, v slideInVertically.
package androidx.compose.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntOffset

/**
 * A null spec or offset function takes its default here even with the mask bit clear; Compose's
 * parameters don't allow null.
 */
object a_2 {
    @JvmStatic fun m(spec: FiniteAnimationSpec<Float>?, initialAlpha: Float, mask: Int, marker: Any?): EnterTransition =
        fadeIn(if (mask and 1 != 0 || spec == null) spring(stiffness = 1500f) else spec, if (mask and 2 != 0) 0f else initialAlpha)
    @JvmStatic fun o(spec: FiniteAnimationSpec<Float>?, targetAlpha: Float, mask: Int, marker: Any?): ExitTransition =
        fadeOut(if (mask and 1 != 0 || spec == null) spring(stiffness = 1500f) else spec, if (mask and 2 != 0) 0f else targetAlpha)
    @JvmStatic fun v(spec: FiniteAnimationSpec<IntOffset>?, initialOffsetY: ((Int) -> Int)?, mask: Int, marker: Any?): EnterTransition =
        slideInVertically(if (mask and 1 != 0 || spec == null) spring(stiffness = 1500f, visibilityThreshold = IntOffset.VisibilityThreshold) else spec,
            if (mask and 2 != 0 || initialOffsetY == null) { h -> -h / 2 } else initialOffsetY)
}
