/*
 * On each animator frame, computes insets between a start and an end snapshot and dispatches them
 * to a view. It pushes the animator's raw fraction into the shared animation handle and reads back
 * the interpolated fraction. It then builds a new snapshot with a builder chosen by SDK level and
 * sends it, together with the handle, to InsetsAnimationHelper.dispatchProgress.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

/**
 * Updates the insets dispatched to the view on each frame of an insets animation.
 */
public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationHandle animationState;
    public final InsetsSnapshot startInsets;
    public final InsetsSnapshot endInsets;
    /**
     * Bit mask of the inset types to animate; the loop below tests the single bits 1 through 512.
     */
    public final int typeMask;
    public final View view;

    public InsetsAnimationListener(
            InsetsAnimationHandle animationState,
            InsetsSnapshot startInsets,
            InsetsSnapshot endInsets,
            int typeMask,
            View view) {
        this.animationState = animationState;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        InsetsAnimationHandle animationState = this.animationState;
        InsetsAnimationImpl impl = animationState.impl;
        impl.setFraction(animatedFraction);
        float interpolatedFraction = impl.getInterpolatedFraction();
        PathInterpolator defaultInterpolator = InsetsAnimationHelper.DEFAULT_INTERPOLATOR;

        int sdkInt = Build.VERSION.SDK_INT;
        InsetsSnapshot interpolatedInsets = this.startInsets;
        InsetsBuilderImpl builderImpl;
        // Picks the newest builder the running SDK level allows, checked from 36 downwards; below
        // 29 the base builder is used. Each builder starts from the start snapshot.
        if (sdkInt >= 36) {
            builderImpl = new InsetsBuilderApi36(interpolatedInsets);
        } else if (sdkInt >= 35) {
            builderImpl = new InsetsBuilderApi35(interpolatedInsets);
        } else if (sdkInt >= 34) {
            builderImpl = new InsetsBuilderApi34(interpolatedInsets);
        } else if (sdkInt >= 31) {
            builderImpl = new InsetsBuilderApi31(interpolatedInsets);
        } else if (sdkInt >= 30) {
            builderImpl = new InsetsBuilderApi30(interpolatedInsets);
        } else if (sdkInt >= 29) {
            builderImpl = new InsetsBuilderApi29(interpolatedInsets);
        } else {
            builderImpl = new InsetsBuilderBase(interpolatedInsets);
        }
        // Types outside the mask keep the start insets; the others move towards the end insets
        for (int type = 1; type <= 512; type <<= 1) {
            // Non-zero only when this type's bit is set in typeMask; for example, typeMask 5
            // animates types 1 and 4 and copies all the others unchanged.
            int masked = typeMask & type;
            InsetsSnapshotImpl startImpl = interpolatedInsets.impl;
            if (masked == 0) {
                builderImpl.setInsets(type, startImpl.getInsets(type));
            } else {
                InsetValues startInsetsInstance = startImpl.getInsets(type);
                InsetValues endInsetsInstance = this.endInsets.impl.getInsets(type);
                float leftDelta = startInsetsInstance.left - endInsetsInstance.left;
                // The share of the start-to-end difference not yet covered. Each side's amount is
                // that difference times remaining, rounded by adding 0.5 before the int cast. For
                // example, start left 100, end left 0 and interpolated fraction 0.25 give
                // (int)(100 * 0.75 + 0.5) = 75 for the left side.
                float remaining = 1.0F - interpolatedFraction;
                builderImpl.setInsets(type, InsetsSnapshot.insetInsets(startInsetsInstance, (int) (leftDelta * remaining + 0.5), (int) ((startInsetsInstance.top - endInsetsInstance.top) * remaining + 0.5), (int) ((startInsetsInstance.right - endInsetsInstance.right) * remaining + 0.5), (int) ((startInsetsInstance.bottom - endInsetsInstance.bottom) * remaining + 0.5)));
            }
        }
        InsetsSnapshot insets = builderImpl.build();
        // The progress dispatch receives only this listener's animation handle.
        List list = Collections.singletonList(animationState);
        InsetsAnimationHelper.dispatchProgress(this.view, insets, list);
    }
}
