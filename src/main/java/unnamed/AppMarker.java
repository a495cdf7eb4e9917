/*
 * Marker interface that adds no members to FunctionType.
 */
package unnamed;

public interface AppMarker extends FunctionType {
}
