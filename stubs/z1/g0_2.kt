// Forwarder: R8's name for Compose ui-text's TextStyle; `a` is its $default constructor (synthetic for Java), mask bits as Kotlin's.
package z1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

object g0_2 {
    @JvmStatic @JvmName("a")
    fun a(color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?,
          fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: TextUnit, baselineShift: BaselineShift?,
          textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Color, textDecoration: TextDecoration?,
          shadow: Shadow?, drawStyle: DrawStyle?, textAlign: TextAlign, textDirection: TextDirection, lineHeight: TextUnit, textIndent: TextIndent?,
          platformStyle: PlatformTextStyle?, lineHeightStyle: LineHeightStyle?, lineBreak: LineBreak, hyphens: Hyphens, textMotion: TextMotion?,
          mask: Int, marker: Any?): TextStyle {
        // Only the bits of non-null parameters are read. For a nullable parameter, a set bit still
        // keeps the value passed in, where Kotlin's own $default would use null, so the caller
        // must pass null itself.
        fun d(bit: Int) = mask and (1 shl bit) != 0
        return TextStyle(
            if (d(0)) Color.Unspecified else color, if (d(1)) TextUnit.Unspecified else fontSize, fontWeight, fontStyle, fontSynthesis,
            fontFamily, fontFeatureSettings, if (d(7)) TextUnit.Unspecified else letterSpacing, baselineShift, textGeometricTransform,
            localeList, if (d(11)) Color.Unspecified else background, textDecoration, shadow, drawStyle,
            if (d(15)) TextAlign.Unspecified else textAlign, if (d(16)) TextDirection.Unspecified else textDirection,
            if (d(17)) TextUnit.Unspecified else lineHeight, textIndent, platformStyle, lineHeightStyle,
            if (d(21)) LineBreak.Unspecified else lineBreak, if (d(22)) Hyphens.Unspecified else hyphens, textMotion)
    }
}
