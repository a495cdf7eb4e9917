/*
 * Base for matchers that compare a Primary against a target. dispatch sends a Primary target to
 * matchPair. A Secondary target goes to matchSecondary only when a subclass overrides
 * supportsSecondary to return true. Anything else returns false.
 */
package unnamed;

public abstract class TypedMatcher {
    public abstract boolean matchPair(Primary primary, Primary primary2);

    public int priority() {
        return 5;
    }

    public boolean matchSecondary(Primary primary, Secondary secondary) {
        return false;
    }

    public void reset() {
    }

    public boolean supportsSecondary() {
        return false;
    }

    /**
     * Primary is checked first, so a target of both types always goes to matchPair.
     */
    public final boolean dispatch(Primary primary, Target other) {
        if (other instanceof Primary) {
            return matchPair(primary, (Primary) other);
        }
        if ((other instanceof Secondary) && supportsSecondary()) {
            return matchSecondary(primary, (Secondary) other);
        }
        return false;
    }
}
