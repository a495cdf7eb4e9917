/*
 * Immutable 128-bit identifier kept as two signed longs, ordered as unsigned values and printed in
 * the 8-4-4-4-12 hex layout.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Uuid implements Comparable, Serializable {
    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public Uuid(long mostSigBits, long leastSigBits) {
        this.mostSignificantBits = mostSigBits;
        this.leastSignificantBits = leastSigBits;
    }

    @Override
    public final int compareTo(Object o) {
        Uuid other = (Uuid) o;
        // The cast lets null through, so this call is what throws NullPointerException for a null
        // argument; other types fail at the cast with ClassCastException.
        Objects.requireNonNull(other);

        // Both halves are compared as unsigned values
        if (this.mostSignificantBits != other.mostSignificantBits) {
            // Unsigned order puts a half with the top bit set after small ones; for example, -1
            // compares above 1.
            return Long.compareUnsigned(this.mostSignificantBits, other.mostSignificantBits);
        } else {
            return Long.compareUnsigned(this.leastSignificantBits, other.leastSignificantBits);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Uuid)) {
            return false;
        }
        Uuid uuidOther = (Uuid) other;
        return this.mostSignificantBits == uuidOther.mostSignificantBits &&
            this.leastSignificantBits == uuidOther.leastSignificantBits;
    }

    @Override
    public final int hashCode() {
        // XOR folds the halves first, so swapping them keeps the same hash, and equal halves hash
        // to 0.
        return Long.hashCode(this.mostSignificantBits ^ this.leastSignificantBits);
    }

    @Override
    public final String toString() {
        // 36 bytes: dashes at 8, 13, 18 and 23; hex digits at 0-7, 9-12 and 14-17 from the high
        // half, and at 19-22 and 24-35 from the low half.
        byte[] buffer = new byte[36];
        HexFormatter.writeHexBytes(this.mostSignificantBits, buffer, 0, 0, 4);
        buffer[8] = '-';
        HexFormatter.writeHexBytes(this.mostSignificantBits, buffer, 9, 4, 6);
        buffer[13] = '-';
        HexFormatter.writeHexBytes(this.mostSignificantBits, buffer, 14, 6, 8);
        buffer[18] = '-';
        HexFormatter.writeHexBytes(this.leastSignificantBits, buffer, 19, 0, 2);
        buffer[23] = '-';
        HexFormatter.writeHexBytes(this.leastSignificantBits, buffer, 24, 2, 8);

        return new String(buffer, TextCharsets.DEFAULT);
    }
}
