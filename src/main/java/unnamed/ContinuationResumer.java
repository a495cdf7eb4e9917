/*
 * Runs a stored SuspendFunction as an Action. Kind 0 passes StepValue(1), kind 1 passes
 * StepValue(0), and any other kind passes null; run always returns Unit.
 */
package unnamed;

public final class ContinuationResumer implements Action {
  public final byte kind;
  public final SuspendFunction branch;

  public ContinuationResumer(SuspendFunction branch, byte kind) {
    this.kind = kind;
    this.branch = branch;
  }

  @Override
  public final Object run() {
    Unit unit = Unit.INSTANCE;
    byte currentKind = this.kind;
    SuspendFunction callback = this.branch;
    switch (currentKind) {
      case 0:
        callback.invoke(new StepValue(1));
        return unit;
      case 1:
        callback.invoke(new StepValue(0));
        return unit;
      case 2:
        callback.invoke(null);
        return unit;
      default:
        callback.invoke(null);
        return unit;
    }
  }
}
