package unnamed;

import java.util.List;

/**
 * Immutable bundle of text, spans and styling values for a text node, with value equality over all
 * fourteen fields.
 */
public final class TextStyleParams extends StyleNode {
    public final Brush background;
    public final float backgroundAlpha;
    public final Brush color;
    public final float colorAlpha;
    public final float fontSize;
    public final int fontStyle;
    public final float letterSpacing;
    public final float lineHeight;
    public final int maxLines;
    public final float shadowOffsetX;
    public final float shadowOffsetY;
    public final List spans;
    public final String text;
    public final int textAlign;

    public TextStyleParams(String text, List spans, int maxLines, Brush color, float colorAlpha, Brush background, float backgroundAlpha, float fontSize, int fontStyle, int textAlign, float lineHeight, float letterSpacing, float shadowOffsetX, float shadowOffsetY) {
        this.text = text;
        this.spans = spans;
        this.maxLines = maxLines;
        this.color = color;
        this.colorAlpha = colorAlpha;
        this.background = background;
        this.backgroundAlpha = backgroundAlpha;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact runtime class must match, so a subclass instance never equals a
        // TextStyleParams.
        if (obj == null || TextStyleParams.class != obj.getClass()) {
            return false;
        }
        TextStyleParams textStyleParams = (TextStyleParams) obj;
        // Float fields are compared with ==, so two separate instances holding NaN in any float
        // field are never equal. this.text is dereferenced here, so text must be non-null.
        return this.text.equals(textStyleParams.text) && Intrinsics.areEqual(this.color, textStyleParams.color) && this.colorAlpha == textStyleParams.colorAlpha && Intrinsics.areEqual(this.background, textStyleParams.background) && this.backgroundAlpha == textStyleParams.backgroundAlpha && this.fontSize == textStyleParams.fontSize && this.fontStyle == textStyleParams.fontStyle && this.textAlign == textStyleParams.textAlign && this.lineHeight == textStyleParams.lineHeight && this.letterSpacing == textStyleParams.letterSpacing && this.shadowOffsetX == textStyleParams.shadowOffsetX && this.shadowOffsetY == textStyleParams.shadowOffsetY && this.maxLines == textStyleParams.maxLines && Intrinsics.areEqual(this.spans, textStyleParams.spans);
    }

    public final int hashCode() {
        // The hash code begins with text and spans, both dereferenced directly, so neither may be
        // null here.
        int hashCode = this.text.hashCode() * 31;
        int hashCode2 = (this.spans.hashCode() + hashCode) * 31;
        Brush colorBrush = this.color;
        // A null color brush counts as 0.
        int hashCode3 = (hashCode2 + (colorBrush != null ? colorBrush.hashCode() : 0)) * 31;
        float f = this.colorAlpha;
        int d = HashHelpers.hashFloat(f, hashCode3, 31);
        Brush backgroundBrush = this.background;
        // The remaining fields are folded into the running value through HashHelpers with factor
        // 31, in this order: background brush (null counts as 0), backgroundAlpha, fontSize,
        // fontStyle, textAlign, lineHeight, letterSpacing, shadowOffsetX, shadowOffsetY. maxLines
        // is added last.
        return Integer.hashCode(this.maxLines) + HashHelpers.hashFloat(this.shadowOffsetY, HashHelpers.hashFloat(this.shadowOffsetX, HashHelpers.hashFloat(this.letterSpacing, HashHelpers.hashFloat(this.lineHeight, HashHelpers.hashInt(this.textAlign, HashHelpers.hashInt(this.fontStyle, HashHelpers.hashFloat(this.fontSize, HashHelpers.hashFloat(this.backgroundAlpha, (d + (backgroundBrush != null ? backgroundBrush.hashCode() : 0)) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
