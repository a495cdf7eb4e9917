/*
 * Measures every child with the incoming constraints, sizes the layout to the largest child width
 * and the largest child height, and places the results with PlaceAllLambda. Each intrinsic size is
 * likewise the largest value reported by any child. The measured size is also written to sizeState
 * during lookahead passes, and during ordinary passes until the first lookahead pass has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RowMeasurePolicy implements MeasurePolicy {
    /**
     * Set by the first lookahead pass and never cleared; from then on, ordinary passes leave
     * sizeState alone.
     */
    public boolean hasMeasured;
    public final SizeHolder sizeState;

    public RowMeasurePolicy(SizeHolder sizeState) {
        this.sizeState = sizeState;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List list, int width) {
        // No children give 0; otherwise the result is the largest child value, so heights 10, 30
        // and 20 give 30. The 1 <= last guard skips the loop when there is only one child.
        if (list.isEmpty()) {
            return 0;
        }
        int result = ((Measurable) list.get(0)).minIntrinsicHeight(width);
        int last = list.size() - 1;
        if (1 <= last) {
            int index = 1;
            while (true) {
                int candidate = ((Measurable) list.get(index)).minIntrinsicHeight(width);
                if (candidate > result) {
                    result = candidate;
                }
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        return result;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List list, int height) {
        if (list.isEmpty()) {
            return 0;
        }
        int result = ((Measurable) list.get(0)).minIntrinsicWidth(height);
        int last = list.size() - 1;
        if (1 <= last) {
            int index = 1;
            while (true) {
                int candidate = ((Measurable) list.get(index)).minIntrinsicWidth(height);
                if (candidate > result) {
                    result = candidate;
                }
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        return result;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List list, int width) {
        if (list.isEmpty()) {
            return 0;
        }
        int result = ((Measurable) list.get(0)).maxIntrinsicHeight(width);
        int last = list.size() - 1;
        if (1 <= last) {
            int index = 1;
            while (true) {
                int candidate = ((Measurable) list.get(index)).maxIntrinsicHeight(width);
                if (candidate > result) {
                    result = candidate;
                }
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        return result;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List list, int height) {
        if (list.isEmpty()) {
            return 0;
        }
        int result = ((Measurable) list.get(0)).maxIntrinsicWidth(height);
        int last = list.size() - 1;
        if (1 <= last) {
            int index = 1;
            while (true) {
                int candidate = ((Measurable) list.get(index)).maxIntrinsicWidth(height);
                if (candidate > result) {
                    result = candidate;
                }
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        return result;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        Object value;
        int width = 0;
        int height = 0;
        MutableState size = this.sizeState.size;
        ArrayList placeables = new ArrayList(list.size());
        int count = list.size();
        for (int index = 0; index < count; index++) {
            // Every child gets the parent's constraints unchanged.
            Placeable placeable = ((Measurable) list.get(index)).measure(constraints);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
            placeables.add(placeable);
        }
        if (scope.isLookingAhead()) {
            // Packs the width into the high 32 bits and the height into the low 32 bits, masking
            // the height so it can't spill into the width bits. Width 100 and height 40 give (100
            // << 32) | 40.
            value = new IntSize(((long) height & 0xFFFFFFFFL) | (((long) width) << 32));
            this.hasMeasured = true;
        } else if (!this.hasMeasured) {
            value = new IntSize(((long) height & 0xFFFFFFFFL) | (((long) width) << 32));
        } else {
            // Once lookahead has run, an ordinary pass leaves the lookahead size in sizeState and
            // only lays out.
            return scope.layout(width, height, EmptyMap.INSTANCE, new PlaceAllLambda(placeables, (byte) 1));
        }
        size.setValue(value);
        return scope.layout(width, height, EmptyMap.INSTANCE, new PlaceAllLambda(placeables, (byte) 1));
    }
}
