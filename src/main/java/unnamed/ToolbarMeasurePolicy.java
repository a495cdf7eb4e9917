/*
 * Measures a toolbar row made of three children tagged by layout id: navigationIcon, actionIcons
 * and title. The navigation and action children are measured first, and the title gets the width
 * left between them. The layout height comes from the larger of the spacing and the title height,
 * plus the arrangement's offset. Placement is handed to a ToolbarPlacement built from the measured
 * children. The intrinsic sizes sum the children's widths and take the tallest child's height,
 * never going below the spacing.
 */
package unnamed;

import java.util.List;

public final class ToolbarMeasurePolicy implements LayoutMeasurePolicy {
   public final OffsetProvider arrangement;
   /**
    * Minimum row height, converted to whole pixels with the scope's roundToPx before use.
    */
   public final float spacing;

   public ToolbarMeasurePolicy(OffsetProvider arrangement, float spacing) {
      this.arrangement = arrangement;
      this.spacing = spacing;
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
      // The result is the larger of the spacing in pixels and the tallest child's minimum height
      // at this width; an empty list yields just the spacing.
      int minHeight = scope.roundToPx(this.spacing);
      Integer maxChildHeight;
      if (measurables.isEmpty()) {
         maxChildHeight = null;
      } else {
         maxChildHeight = ((MeasurableChild)measurables.get(0)).minIntrinsicHeight(width);
         int lastIndex = measurables.size() - 1;

         for(int index = 1; index <= lastIndex; ++index) {
            Integer childHeight = ((MeasurableChild)measurables.get(index)).minIntrinsicHeight(width);
            if (childHeight.compareTo(maxChildHeight) > 0) {
               maxChildHeight = childHeight;
            }
         }
      }

      return Math.max(minHeight, maxChildHeight != null ? maxChildHeight : 0);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
      // Children sit side by side, so their widths add up; an empty list gives 0.
      int size = measurables.size();
      int totalWidth = 0;

      for(int index = 0; index < size; ++index) {
         totalWidth += ((MeasurableChild)measurables.get(index)).maxIntrinsicWidth(height);
      }

      return totalWidth;
   }

   @Override
   public final MeasureOutcome measure(ParamMapFactory scope, List measurables, long constraints) {
      int layoutHeight = 0;
      int size = measurables.size();

      // Each of the three ids is looked up by a fresh scan from index 0, so the first child with a
      // given id wins and any extra ones are ignored; a missing id ends in the no-such-element
      // report below.
      for(int navigationIndex = 0; navigationIndex < size; ++navigationIndex) {
         MeasurableChild navigationMeasurable = (MeasurableChild)measurables.get(navigationIndex);
         if (Equality.areEqual(LayoutIds.layoutIdOf(navigationMeasurable), "navigationIcon")) {
            PlacedChild navigationPlaceable = navigationMeasurable.measure(ConstraintsOps.copy(constraints, 0, 0, 0, 0, 14));
            int actionsSize = measurables.size();

            for(int actionsIndex = 0; actionsIndex < actionsSize; ++actionsIndex) {
               MeasurableChild actionsMeasurable = (MeasurableChild)measurables.get(actionsIndex);
               if (Equality.areEqual(LayoutIds.layoutIdOf(actionsMeasurable), "actionIcons")) {
                  PlacedChild actionsPlaceable = actionsMeasurable.measure(ConstraintsOps.copy(constraints, 0, 0, 0, 0, 14));
                  int titleMaxWidth;
                  // An unbounded max width stays unbounded for the title. Otherwise the title gets
                  // what is left, for example 400 minus navigation 48 and actions 96 gives 256,
                  // clamped at 0.
                  if (ConstraintsOps.maxWidth(constraints) == Integer.MAX_VALUE) {
                     titleMaxWidth = ConstraintsOps.maxWidth(constraints);
                  } else {
                     titleMaxWidth = ConstraintsOps.maxWidth(constraints) - navigationPlaceable.width - actionsPlaceable.width;
                     if (titleMaxWidth < 0) {
                        titleMaxWidth = 0;
                     }
                  }

                  int titleSize = measurables.size();

                  for(int titleIndex = 0; titleIndex < titleSize; ++titleIndex) {
                     MeasurableChild titleMeasurable = (MeasurableChild)measurables.get(titleIndex);
                     if (Equality.areEqual(LayoutIds.layoutIdOf(titleMeasurable), "title")) {
                        PlacedChild titlePlaceable = titleMeasurable.measure(ConstraintsOps.copy(constraints, 0, titleMaxWidth, 0, 0, 12));
                        AlignmentLineKey lastBaseline = BaselineLines.LAST_BASELINE;
                        // A title without a last baseline reports Integer.MIN_VALUE, which is
                        // replaced by 0.
                        int titleBaseline = titlePlaceable.alignmentValue(lastBaseline) != Integer.MIN_VALUE ? titlePlaceable.alignmentValue(lastBaseline) : 0;
                        float offset = this.arrangement.currentOffset();
                        // A NaN offset counts as 0; any other value is rounded to whole pixels.
                        int offsetPx = Float.isNaN(offset) ? 0 : EntityAdapter.roundToInt(offset);
                        int maxHeight = Math.max(scope.roundToPx(this.spacing), titlePlaceable.height);
                        // With unbounded height the offset is ignored. Otherwise it is added:
                        // height 64 with offset -20 gives 44, while offset -80 gives -16, which is
                        // rejected and leaves the height at 0.
                        if (ConstraintsOps.maxHeight(constraints) == Integer.MAX_VALUE) {
                           layoutHeight = maxHeight;
                        } else {
                           int offsetHeight = offsetPx + maxHeight;
                           if (offsetHeight >= 0) {
                              layoutHeight = offsetHeight;
                           }
                        }

                        int layoutWidth = ConstraintsOps.maxWidth(constraints);
                        // The placement receives the measured children, both heights and the title
                        // baseline so it can position the children later.
                        ToolbarPlacement placement = new ToolbarPlacement(navigationPlaceable, layoutHeight, titlePlaceable, actionsPlaceable, constraints, scope, this, titleBaseline, maxHeight);
                        return scope.createMapDefault(layoutWidth, layoutHeight, EmptyMappings.INSTANCE, placement);
                     }
                  }

                  // Reached when no title child exists.
                  CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
                  ControlFlow.unreachable();
                  return null;
               }
            }

            // Reached when no actionIcons child exists.
            CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
            ControlFlow.unreachable();
            return null;
         }
      }

      // Reached when no navigationIcon child exists.
      CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
      ControlFlow.unreachable();
      return null;
   }

   @Override
   public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
      // Same rule as minIntrinsicHeight, using each child's maximum height instead.
      int minHeight = scope.roundToPx(this.spacing);
      Integer maxChildHeight;
      if (measurables.isEmpty()) {
         maxChildHeight = null;
      } else {
         maxChildHeight = ((MeasurableChild)measurables.get(0)).maxIntrinsicHeight(width);
         int lastIndex = measurables.size() - 1;

         for(int index = 1; index <= lastIndex; ++index) {
            Integer childHeight = ((MeasurableChild)measurables.get(index)).maxIntrinsicHeight(width);
            if (childHeight.compareTo(maxChildHeight) > 0) {
               maxChildHeight = childHeight;
            }
         }
      }

      return Math.max(minHeight, maxChildHeight != null ? maxChildHeight : 0);
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
      // Same sum as maxIntrinsicWidth, using minimum widths.
      int size = measurables.size();
      int totalWidth = 0;

      for(int index = 0; index < size; ++index) {
         totalWidth += ((MeasurableChild)measurables.get(index)).minIntrinsicWidth(height);
      }

      return totalWidth;
   }
}
