/*
 * Stateless callback contract; three methods take an Offset and the others take nothing.
 */
package c0

import androidx.compose.ui.geometry.Offset

/** What w_2's gesture detectors report: a drag's start, stop, cancel and delta, a press and its release. */
interface d0_2 {
    fun c(start: Offset)

    fun onStop()

    fun a()

    fun e(delta: Offset)

    fun b(position: Offset)

    fun d()
}
