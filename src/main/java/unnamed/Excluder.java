/*
 * A Gson TypeAdapterFactory that decides for each class whether its values are skipped, and
 * returns an adapter only when serialization or deserialization of that class is excluded. The
 * shared DEFAULT instance has empty strategy lists, so exclusion comes only from the class-shape
 * check in excludeClass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
   public static final Excluder DEFAULT = new Excluder();
   public final List serializationStrategies;
   public final List deserializationStrategies;

   public Excluder() {
      List emptyList = Collections.EMPTY_LIST;
      this.serializationStrategies = emptyList;
      this.deserializationStrategies = emptyList;
   }

   @Override
   public final TypeAdapter create(Gson gson, TypeToken type) {
      Class rawType = type.rawType;
      boolean skipSerialize = this.excludeClass(rawType, true);
      boolean skipDeserialize = this.excludeClass(rawType, false);
      // Returning null lets Gson use another factory for this type.
      if (!skipSerialize && !skipDeserialize) {
         return null;
      } else {
         return new ExcluderTypeAdapter(this, skipDeserialize, skipSerialize, gson, type);
      }
   }

   public final boolean excludeClass(Class clazz, boolean serialize) {
      boolean isStatic;
      // Only deserialization checks the class shape: a non-enum, non-static class that is
      // anonymous or local is excluded, for example an anonymous Runnable subclass, while enums
      // and top-level or static nested classes pass.
      if (!serialize && !Enum.class.isAssignableFrom(clazz)) {
         RecordAccess recordAccess = ReflectionAccess.RECORD_ACCESS;
         int modifiers = clazz.getModifiers();
         isStatic = Modifier.isStatic(modifiers);
         if (!isStatic) {
            boolean isAnonymous = clazz.isAnonymousClass();
            boolean isAnonymousOrLocal;
            if (!isAnonymous) {
               isAnonymousOrLocal = clazz.isLocalClass();
            } else {
               isAnonymousOrLocal = true;
            }

            if (isAnonymousOrLocal) {
               return true;
            }
         }
      }

      Iterator iterator;
      if (serialize) {
         iterator = this.serializationStrategies.iterator();
      } else {
         iterator = this.deserializationStrategies.iterator();
      }

      // the strategy lists are always empty, so any element is unexpected
      if (iterator.hasNext()) {
         throw IterationErrors.unexpectedElement(iterator);
      } else {
         return false;
      }
   }

   @Override
   public final Object clone() {
      try {
         // The clone is shallow, so it shares the same strategy lists.
         Excluder clone = (Excluder)super.clone();
         return clone;
      } catch (CloneNotSupportedException e) {
         // Excluder implements Cloneable, so Object.clone does not throw here.
         throw new AssertionError(e);
      }
   }
}
