/*
 * A property reference that reports unsupported reflection instead of performing it. Invoking it
 * always ends in throwIfUnsupported, which either throws directly or forwards to the reflected
 * object.
 */
package unnamed;

public final class SyntheticJavaPropertyReference extends PropertyReferenceBase implements ReflectedProperty, Function2 {
   @Override
   public final ReflectedCallable getGetter() {
      // getClass throws NullPointerException if the factory is null; otherwise this reference
      // serves as its own getter.
      ReflectionSupport.factory.getClass();
      return this;
   }

   @Override
   public final Object invoke(Object receiver1, Object receiver2) {
      this.throwIfUnsupported();
      throw null;
   }

   /**
    * Never returns normally: each branch either throws or recurses into the reflected reference,
    * which must be of this class.
    */
   public final void throwIfUnsupported() {
      if (this.syntheticJavaProperty) {
         throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
      } else {
         ReflectedCallable reflected = this.getReflected();
         if (reflected == this) {
            throw new ReflectionNotSupportedError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
         } else {
            ((SyntheticJavaPropertyReference)reflected).throwIfUnsupported();
         }
      }
   }

   public SyntheticJavaPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
