/*
 * Keeps the suspended state of DateProcessor.process: the result, a date collection, the current
 * date and an iterator are held between resumptions.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Iterator;

public final class DateCollectionContinuation extends ResponseContinuation {
   public Object result;
   public Collection dates;
   public LocalDate date;
   public Iterator iterator;
   public int label;
   public final DateProcessor owner;

   public DateCollectionContinuation(DateProcessor owner, ResponseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while keeping the lower bits, then re-enters process with this same
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(this);
   }
}
