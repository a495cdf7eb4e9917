/*
 * Runs one TCP connect attempt as a scheduled task and hands its outcome to the collector's result
 * queue.
 */
package unnamed;

public final class TaskResultEnqueuer extends ScheduledTask {
   public final ConnectPlan task;
   public final FastFallbackFinder collector;

   public TaskResultEnqueuer(String name, ConnectPlan task, FastFallbackFinder collector) {
      super(name, true);
      this.task = task;
      this.collector = collector;
   }

   @Override
   public final long execute() {
      try {
         ConnectPlan task = this.task;
         ConnectOutcome outcome;
         try {
            outcome = task.connectTcp();
         } catch (Throwable e) {
            outcome = new ConnectOutcome(task, e, 2);
         }

         FastFallbackFinder collector = this.collector;
         // Outcomes for attempts no longer in connectsInFlight are dropped.
         if (collector.connectsInFlight.contains(task)) {
            collector.connectResults.put(outcome);
         }

         return -1L;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions such as InterruptedException without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
