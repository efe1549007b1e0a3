// Forwarder: R8's name for Compose runtime's SkippableUpdater (value class box-impl/constructor-impl that Java can't name).
package l0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

object p2_2 {
    @JvmStatic fun b(composer: Composer): Composer = composer
    @JvmStatic fun a(composer: Composer): Any = SkippableUpdater<Any>(composer)
}
