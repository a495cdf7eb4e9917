/*
 * A function object that builds a CallExecutor from a View; the shared INSTANCE describes the
 * CallExecutor constructor that takes one View.
 */
package unnamed;

import android.view.View;

public final class ViewConstructorReference extends FunctionRef implements Function1 {
   public static final ViewConstructorReference INSTANCE = new ViewConstructorReference(1, CallExecutor.class, "<init>", "<init>(Landroid/view/View;)V", 0);

   public ViewConstructorReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object view) {
      // Fails with ClassCastException if the argument is not a View.
      return new CallExecutor((View)view);
   }
}
