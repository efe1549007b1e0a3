// Forwarder: R8's name for Compose foundation's LazyListScope static item$default (synthetic for Java).
package y

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

object w_2 {
    /**
     * The marker is ignored here, whereas Kotlin's own $default throws
     * UnsupportedOperationException when it is non-null.
     */
    @JvmStatic fun b(scope: LazyListScope, key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit, mask: Int, marker: Any?) =
        scope.item(if (mask and 1 != 0) null else key, if (mask and 2 != 0) null else contentType, content)
}
