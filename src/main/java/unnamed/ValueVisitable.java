/*
 * Default hooks: visitValue hands this object to the step, and evalBoolean casts the converter's
 * result to boolean.
 */
package unnamed;

public interface ValueVisitable extends VisitableBase {
    @Override
    default Object visitValue(LoadStep step, Object arg) {
        return step.visit(arg, this);
    }

    @Override
    default boolean evalBoolean(Converter step) {
        // The cast throws when the result is null or not a Boolean.
        return (boolean) step.execute(this);
    }
}
