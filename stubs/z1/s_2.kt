// Forwarder: R8's name for Compose ui-text's ParagraphStyle; `a` is its $default constructor (synthetic for Java), mask bits as Kotlin's.
package z1

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

object s_2 {
    @JvmStatic @JvmName("a")
    fun a(textAlign: TextAlign, textDirection: TextDirection, lineHeight: TextUnit, textIndent: TextIndent?,
          platformStyle: PlatformParagraphStyle?, lineHeightStyle: LineHeightStyle?, lineBreak: LineBreak, hyphens: Hyphens,
          textMotion: TextMotion?, mask: Int, marker: Any?): ParagraphStyle {
        // Bits 3, 4, 5 and 8 are never read, so the value passed in is kept where Kotlin's own
        // $default would use null.
        fun d(bit: Int) = mask and (1 shl bit) != 0
        return ParagraphStyle(if (d(0)) TextAlign.Unspecified else textAlign, if (d(1)) TextDirection.Unspecified else textDirection,
            if (d(2)) TextUnit.Unspecified else lineHeight, textIndent, platformStyle, lineHeightStyle,
            if (d(6)) LineBreak.Unspecified else lineBreak, if (d(7)) Hyphens.Unspecified else hyphens, textMotion)
    }
}
