/*
 * Window-insets listener that turns a change in insets into an animation. It keeps the last insets
 * it has seen and compares each new set against them one type at a time. For types that only grew
 * or only shrank, it builds an InsetsAnimation whose interpolator and duration depend on which
 * types changed. A ValueAnimator from 0 to 1 feeds InsetsAnimationListener and
 * AnimationEndListener and is handed to an AnimationRunnable, which is wrapped in a listener
 * registered for both pre-draw and attach-state events. Apart from the early return for insets
 * already held in the view's tag, each path records the new insets as the baseline.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;

public final class InsetsAnimationApplier implements View.OnApplyWindowInsetsListener {
    public final ViewInsetsHolder holder;
    public WindowInsetsCompat lastInsets;

    public InsetsAnimationApplier(View view, ViewInsetsHolder holder) {
        this.holder = holder;
        // The current root insets become the first baseline, so the first apply has something to
        // compare against; lastInsets stays null when the view has no root insets yet.
        WindowInsetsCompat rootInsets = ViewCompatHelper.getRootWindowInsets(view);
        WindowInsetsCompat copy;
        if (rootInsets != null) {
            // Copy the current insets through the builder for the running API level
            int sdk = Build.VERSION.SDK_INT;
            copy = (sdk >= 36 ? new InsetsBuilderApi36(rootInsets)
                    : sdk >= 35 ? new InsetsBuilderApi35(rootInsets)
                    : sdk >= 34 ? new InsetsBuilderApi34(rootInsets)
                    : sdk >= 31 ? new InsetsBuilderApi31(rootInsets)
                    : sdk >= 30 ? new InsetsBuilderApi30(rootInsets)
                    : sdk >= 29 ? new InsetsBuilderApi29(rootInsets)
                    : new InsetsBuilderLegacy(rootInsets)).build();
        } else {
            copy = null;
        }
        this.lastInsets = copy;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the view's first layout there is nothing to animate, so the insets are only
        // recorded.
        if (!view.isLaidOut()) {
            lastInsets = WindowInsetsCompat.toCompat(view, windowInsets);
            return InsetsHelper.defaultInsets(view, windowInsets);
        }

        WindowInsetsCompat insets = WindowInsetsCompat.toCompat(view, windowInsets);
        InsetsState state = insets.state;

        WindowInsetsCompat lastInsets = this.lastInsets;
        // If the constructor found no root insets, they are fetched again now.
        if (lastInsets == null) {
            lastInsets = ViewCompatHelper.getRootWindowInsets(view);
            this.lastInsets = lastInsets;
        }

        // With still no baseline, the new insets become the baseline and no animation runs.
        if (lastInsets == null) {
            this.lastInsets = insets;
            return InsetsHelper.defaultInsets(view, windowInsets);
        }

        ViewInsetsHolder holder = InsetsHelper.getTag(view);
        // If the view's tagged holder already has these exact insets, the method returns at once,
        // and lastInsets is left unchanged on this path.
        if (holder != null && Objects.equals(holder.insets, insets)) {
            return InsetsHelper.defaultInsets(view, windowInsets);
        }

        // Sort every changed inset type by whether its insets grew or shrank
        final int[] animatedTypes = new int[1];
        final int[] nonAnimatedTypes = new int[1];
        // i walks the bit flags 1, 2, 4 … 512, so ten inset types are checked one at a time.
        for (int i = 1; i <= 512; i <<= 1) {
            BoundsValue newInsets = state.getInsets(i);
            BoundsValue prevInsets = lastInsets.state.getInsets(i);
            boolean until = newInsets.left <= prevInsets.left
                    && newInsets.top <= prevInsets.top
                    && newInsets.right <= prevInsets.right
                    && newInsets.bottom <= prevInsets.bottom;
            boolean from = newInsets.left >= prevInsets.left
                    && newInsets.top >= prevInsets.top
                    && newInsets.right >= prevInsets.right
                    && newInsets.bottom >= prevInsets.bottom;
            // until and from are equal when all four sides are unchanged (both true) or when some
            // sides grew and others shrank (both false); both cases are skipped. For example,
            // bottom going from 0 to 300 with the other sides equal gives until false and from
            // true, so the type goes into animatedTypes; the reverse change goes into
            // nonAnimatedTypes.
            if (until != from) {
                if (!until) {
                    animatedTypes[0] |= i;
                } else {
                    nonAnimatedTypes[0] |= i;
                }
            }
        }

        // If no type changed in one clear direction, the baseline is updated and no animation is
        // built.
        if ((animatedTypes[0] | nonAnimatedTypes[0]) == 0) {
            this.lastInsets = insets;
            return InsetsHelper.defaultInsets(view, windowInsets);
        }

        // Priority order: type bit 8 growing gives FAST_OUT, bit 8 shrinking gives SLOW_OUT, then
        // mask 0x207 (bits 1, 2, 4 and 512) growing gives LINEAR and shrinking gives DECELERATE;
        // otherwise the interpolator is null.
        Interpolator interpolator = (animatedTypes[0] & 8) != 0
                ? InsetsHelper.INTERPOLATOR_FAST_OUT : (nonAnimatedTypes[0] & 8) != 0
                ? InsetsHelper.INTERPOLATOR_SLOW_OUT : (animatedTypes[0] & 0x207) != 0
                ? InsetsHelper.INTERPOLATOR_LINEAR : (nonAnimatedTypes[0] & 0x207) != 0
                ? InsetsHelper.INTERPOLATOR_DECELERATE : null;
        // Any change involving bit 8 runs for 160 ms; all other changes run for 250 ms.
        long duration = ((animatedTypes[0] | nonAnimatedTypes[0]) & 8) != 0 ? 160 : 250;

        final int types = animatedTypes[0] | nonAnimatedTypes[0];

        InsetsAnimation animation = new InsetsAnimation(types, interpolator, duration);
        // The fraction is reset to 0 so listeners see the start state before the first frame.
        animation.timing.setFraction(0);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animation.timing.getDuration());

        BoundsValue newInsets = state.getInsets(types);
        BoundsValue prevInsets = lastInsets.state.getInsets(types);
        // Start takes the smaller value on each side and end the larger, so the bounds span both
        // states whichever way they moved; for example, bottom 0 and 300 give start 0 and end 300.
        BoundsValue startBounds = BoundsValue.of(Math.min(newInsets.left, prevInsets.left),
                Math.min(newInsets.top, prevInsets.top), Math.min(newInsets.right, prevInsets.right),
                Math.min(newInsets.bottom, prevInsets.bottom));
        BoundsValue endBounds = BoundsValue.of(Math.max(newInsets.left, prevInsets.left),
                Math.max(newInsets.top, prevInsets.top), Math.max(newInsets.right, prevInsets.right),
                Math.max(newInsets.bottom, prevInsets.bottom));

        var bounds = new TypedHolder(startBounds, endBounds, (byte) 21);
        // prepare is called before the update and end listeners are attached to the animator.
        InsetsHelper.prepare(view, animation, insets, false);
        animator.addUpdateListener(new InsetsAnimationListener(animation, insets, lastInsets, types, view));
        animator.addListener(new AnimationEndListener(animation, view));

        AnimationRunnable animationRunner = new AnimationRunnable(view, animation, bounds, animator);
        PreDrawListener onPreDraw = new PreDrawListener(view, animationRunner);
        // The same listener object is registered for both pre-draw and attach-state callbacks on
        // the view.
        view.getViewTreeObserver().addOnPreDrawListener(onPreDraw);
        view.addOnAttachStateChangeListener(onPreDraw);

        // The new insets become the baseline for the next change while the animation is still
        // pending.
        this.lastInsets = insets;
        return InsetsHelper.defaultInsets(view, windowInsets);
    }
}
