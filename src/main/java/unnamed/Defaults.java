/*
 * Exposes a shared default local-values map, fixed to the empty map.
 */
package unnamed;

public abstract class Defaults {
    public static final LocalValuesMap DEFAULT = LocalValuesMap.EMPTY;
}
