/*
 * Shared Cell built with the value 0, exposed as INSTANCE.
 */
package unnamed;

public final class ZeroSizeKey extends Cell {
    public static final ZeroSizeKey INSTANCE = new ZeroSizeKey();

    public ZeroSizeKey() {
        super(0);
    }
}
