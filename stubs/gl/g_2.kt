// Forwarder: R8's name for Kotlin's StringsKt (startsWith$default, synthetic for Java).
package gl

object g_2 {
    @JvmStatic fun J(s: String, prefix: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        s.startsWith(prefix, if (mask and 2 != 0) false else ignoreCase)
}
