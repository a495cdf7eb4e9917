/*
 * Captures every argument of one ItemList call so the same call can be made again later. invoke
 * receives a Composer, normalizes the two saved change-flag words through
 * ComposeFlags.updateChangedFlags and calls ItemListScreen.ItemList with the stored values in
 * their original order.
 */
package unnamed;

import java.util.List;

public final class ComposableCallWrapper implements Function2 {
   public final List items;
   public final LayoutModifier modifier;
   public final MeasureContext measureContext;
   public final DensityInfo density;
   public final TypographyStyle typography;
   public final ColorPalette colors;
   public final Function1 contentFn;
   public final Function1 headerFn;
   public final Function1 footerFn;
   public final ShapeSpec shape;
   /**
    * Bit sets passed on to ItemList: changed is the first word and changed1 the second, both kept
    * exactly as given to the constructor.
    */
   public final int changed;
   public final int changed1;

   public ComposableCallWrapper(
      List items,
      LayoutModifier modifier,
      MeasureContext measureContext,
      DensityInfo density,
      TypographyStyle typography,
      ColorPalette colors,
      Function1 contentFn,
      Function1 headerFn,
      Function1 footerFn,
      ShapeSpec shape,
      int changed,
      int changed1
   ) {
      this.items = items;
      this.modifier = modifier;
      this.measureContext = measureContext;
      this.density = density;
      this.typography = typography;
      this.colors = colors;
      this.contentFn = contentFn;
      this.headerFn = headerFn;
      this.footerFn = footerFn;
      this.shape = shape;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Only the first word gets its lowest bit forced on before normalizing, for example 0b100
      // becomes 0b101; the second word is normalized as stored.
      int changedFlags = ComposeFlags.updateChangedFlags(1 | this.changed);
      int changedFlags1 = ComposeFlags.updateChangedFlags(this.changed1);
      ItemListScreen.ItemList(
         this.items,
         this.modifier,
         this.measureContext,
         this.density,
         this.typography,
         this.colors,
         this.contentFn,
         this.headerFn,
         this.footerFn,
         this.shape,
         composer,
         changedFlags,
         changedFlags1
      );
      return Unit.INSTANCE;
   }
}
