/*
 * Allocates an instance of a requested class by invoking a stored Method on a stored receiver. It
 * first refuses any class for which Instantiability returns a message.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {

    public final Method method;
    public final Object instance;

    public ReflectiveAllocator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final Object newInstance(Class aClass) throws IllegalAccessException, InvocationTargetException {
        // Rejects types that cannot be instantiated, then allocates through the reflectively obtained method.
        String message = Instantiability.checkInstantiable(aClass);
        // A non-null message is the rejection reason, and it is raised as an AssertionError.
        if (message != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + message);
        }
        return method.invoke(instance, aClass);
    }
}
