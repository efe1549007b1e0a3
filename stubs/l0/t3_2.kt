// Forwarder: R8's name for Compose runtime's Updater (value class members constructor-impl/set-impl that Java can't name).
package l0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

object t3_2 {
    @JvmStatic fun a(composer: Composer): Composer = composer
    @JvmStatic fun <T, V> b(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)
}
