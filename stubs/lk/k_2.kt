// Forwarder: R8's name for Kotlin's ArraysKt (joinToString$default on an IntArray, synthetic for Java).
package lk

object k_2 {
    /**
     * Null separator, prefix, postfix or truncated gets the default; Kotlin throws.
     */
    @JvmStatic fun O(a: IntArray, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, limit: Int,
                     truncated: CharSequence?, transform: ((Int) -> CharSequence)?, mask: Int, marker: Any?): String =
        a.joinToString(if (mask and 1 != 0 || separator == null) ", " else separator, if (mask and 2 != 0 || prefix == null) "" else prefix,
            if (mask and 4 != 0 || postfix == null) "" else postfix, if (mask and 8 != 0) -1 else limit,
            if (mask and 16 != 0 || truncated == null) "..." else truncated, if (mask and 32 != 0) null else transform)
}
