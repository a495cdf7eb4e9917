package unnamed;

import java.io.Serializable;

/**
 * Holds an exception that was caught while invoking some function.
 */
public final class Failure implements Serializable {

    /**
     * The caught exception.
     */
    public final Throwable throwable;

    /**
     * Constructs a new failure with the specified {@link Throwable} exception.
     *
     * @throws NullPointerException If the <i>throwable</i> argument is {@code null}.
     */
    public Failure(Throwable throwable) {
        // A failure must always carry a cause, so null is rejected up front.
        if (throwable == null) {
            throw new NullPointerException();
        }
        this.throwable = throwable;
    }

    /**
     * Returns {@code true} if the <i>other</i> object is also a failure and
     * its exceptions are equal.
     *
     * @see #hashCode()
     */
    public boolean equals(Object object) {
        if (object instanceof Failure) {
            Failure other = (Failure) object;
            // Equality is delegated to the exception's own equals, which for most throwables means
            // identity.
            if (Intrinsics.areEqual(this.throwable, other.throwable)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hash code of the exception of this failure.
     *
     * @see #equals(Object)
     */
    public int hashCode() {
        int hashCode = throwable.hashCode();
        return hashCode;
    }

    /**
     * Returns a string representation of this failure with {@link #throwable}
     * exception inside brackets.
     */
    public String toString() {
        return "Failure(" + this.throwable + ")";
    }
}
