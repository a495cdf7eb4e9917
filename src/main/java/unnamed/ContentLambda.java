/*
 * Holds the arguments for one call to ContentViews.render and replays that call whenever it is
 * invoked with a Renderer as its first argument. The same state, shape, elevation, border,
 * gradient colors and content are drawn each time.
 */
package unnamed;

public final class ContentLambda implements LoadStep {
    public final ContentState state;
    public final ShapeSpec shape;
    public final float elevation;
    public final BorderSpec border;
    public final long startColor;
    public final long endColor;
    public final ContentBlock contentColor;
    public final int flags;

    public ContentLambda(ContentState state, ShapeSpec shape, float elevation, BorderSpec border, long startColor, long endColor, ContentBlock contentColor, int flags) {
        this.state = state;
        this.shape = shape;
        this.elevation = elevation;
        this.border = border;
        this.startColor = startColor;
        this.endColor = endColor;
        this.contentColor = contentColor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Renderer composer = (Renderer) o;
        // The lowest flag bit is always set before FlagUtils.adjust runs. The second invoke
        // argument is ignored, and Unit is returned.
        ContentViews.render(this.state, this.shape, this.elevation, this.border, this.startColor, this.endColor, this.contentColor, composer, FlagUtils.adjust(this.flags | 1));
        return Unit.INSTANCE;
    }
}
