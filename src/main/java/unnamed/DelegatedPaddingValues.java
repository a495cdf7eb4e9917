/*
 * Answers every padding query by forwarding it to the PaddingSpec currently held in a mutable
 * state, so swapping that state's value changes all four results at once.
 */
package unnamed;

public final class DelegatedPaddingValues implements PaddingSpec {
    /**
     * Starts at zero on every side; whatever is stored here later must be a PaddingSpec, or the
     * casts below throw ClassCastException.
     */
    public final MutableValueState paddingsState = StateHelpers.mutableStateOf(new FixedPaddings(0.0F, 0.0F, 0.0F, 0.0F));

    @Override
    public final float calculateLeftPadding(LayoutDirectionType layoutDirection) {
        return ((PaddingSpec)this.paddingsState.getValue()).calculateLeftPadding(layoutDirection);
    }

    @Override
    public final float calculateRightPadding(LayoutDirectionType layoutDirection) {
        return ((PaddingSpec)this.paddingsState.getValue()).calculateRightPadding(layoutDirection);
    }

    @Override
    public final float calculateTopPadding() {
        return ((PaddingSpec)this.paddingsState.getValue()).calculateTopPadding();
    }

    @Override
    public final float calculateBottomPadding() {
        return ((PaddingSpec)this.paddingsState.getValue()).calculateBottomPadding();
    }
}
