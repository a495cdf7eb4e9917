/*
 * A stateless DefaultHolder with one shared instance in INSTANCE.
 */
package unnamed;

public final class EmptyDefaultHolder extends DefaultHolder {
   public static final EmptyDefaultHolder INSTANCE = new EmptyDefaultHolder();
   public EmptyDefaultHolder() {
      super();
   }
}
