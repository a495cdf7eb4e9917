package unnamed;

import android.text.TextPaint;

public final class PaintedTextBoundaries extends TextBoundaryFinder {
    /**
     * The {@link CharSequence} to return boundaries for.
     */
    public final CharSequence text;

    /**
     * The {@link TextPaint} used to paint {@link #text}.
     */
    public final TextPaint paint;

    /**
     * Creates a character boundary finder for the given text painted with the given paint.
     *
     * @param text The {@link CharSequence} to test.
     * @param paint The {@link TextPaint} used to draw the text
     */
    public PaintedTextBoundaries(CharSequence text, TextPaint paint) {
       this.text = text;
       this.paint = paint;
    }

    /**
     * Both lookups measure the whole text with the paint, so offsets refer to positions in text.
     */
    @Override
    public final int getPrecedingBoundary(int offset) {
        CharSequence c = this.text;
        return PrecedingBoundaries.find(this.paint, c, c.length(), offset);
     }

    @Override
    public final int getFollowingBoundary(int offset) {
        CharSequence c = this.text;
        return FollowingBoundaries.find(this.paint, c, c.length(), offset);
    }
}
