/*
 * Routes Compose pointer input from one PointerInputScope into a d0_2 listener. c runs two
 * handlers side by side in one scope, so a single gesture can produce both press callbacks and
 * drag callbacks. b goes through e, which reports each first down and then the release of that
 * same pointer. a goes through d, which maps the four detectDragGestures callbacks onto listener
 * methods.
 */
package c0

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object w_2 {

    @JvmStatic
    suspend fun a(
        source: PointerInputScope,
        listener: d0_2
    ) {
        source.d(listener)
    }

    @JvmStatic
    suspend fun b(
        source: PointerInputScope,
        listener: d0_2
    ) {
        source.e(listener)
    }

    @JvmStatic
    suspend fun c(
        source: PointerInputScope,
        listener: d0_2
    ) {
        coroutineScope {
            // UNDISPATCHED runs each child at once up to its first suspension, so both handlers
            // are listening before c suspends; coroutineScope returns only after both finish.
            launch(start = CoroutineStart.UNDISPATCHED) {
                b(source, listener)
            }

            launch(start = CoroutineStart.UNDISPATCHED) {
                a(source, listener)
            }
        }
    }

    private suspend fun PointerInputScope.d(
        listener: d0_2
    ) {
        // The lambdas bind by position: drag start offset, drag end, drag cancel, then each drag
        // with its delta.
        detectDragGestures(
            {
                listener.c(it)
            },
            {
                listener.onStop()
            },
            {
                listener.a()
            },
            { _, delta ->
                listener.e(delta)
            }
        )
    }

    private suspend fun PointerInputScope.e(
        listener: d0_2
    ) {
        awaitEachGesture {
            // Passing false lets a down that another handler already consumed still start a
            // gesture here.
            val down = awaitFirstDown(false)
            listener.b(down.position)

            // Wait until the pointer that went down is no longer pressed.
            do {
                val hasMatches = awaitPointerEvent()
                    .changes
                    .any { it.id == down.id && it.pressed }
            } while (hasMatches)

            listener.d()
        }
    }
}
