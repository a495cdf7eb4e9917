/*
 * Declares a type that extends MarkerBase and adds no members.
 */
package unnamed;

public interface MarkerInterface extends MarkerBase {
}
