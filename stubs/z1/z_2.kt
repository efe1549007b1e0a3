// Forwarder: R8's name for Compose ui-text's SpanStyle; `a` is its $default constructor (synthetic for Java), mask bits as Kotlin's.
package z1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

object z_2 {
    @JvmStatic @JvmName("a")
    fun a(color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?,
          fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: TextUnit, baselineShift: BaselineShift?,
          textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Color, textDecoration: TextDecoration?,
          shadow: Shadow?, platformStyle: PlatformSpanStyle?, drawStyle: DrawStyle?, mask: Int, marker: Any?): SpanStyle {
        // Bits for the nullable parameters are never read, so the value passed in is kept where
        // Kotlin's own $default would use null.
        fun d(bit: Int) = mask and (1 shl bit) != 0
        return SpanStyle(if (d(0)) Color.Unspecified else color, if (d(1)) TextUnit.Unspecified else fontSize, fontWeight, fontStyle,
            fontSynthesis, fontFamily, fontFeatureSettings, if (d(7)) TextUnit.Unspecified else letterSpacing, baselineShift,
            textGeometricTransform, localeList, if (d(11)) Color.Unspecified else background, textDecoration, shadow, platformStyle, drawStyle)
    }
}
