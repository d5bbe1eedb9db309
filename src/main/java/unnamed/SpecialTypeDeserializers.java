/*
 * Maps a fixed set of JDK types to dedicated Jackson deserializers. A static block fills
 * knownTypeNames with the class names of UUID, the three atomics, StackTraceElement, ByteBuffer,
 * Void and every type that FromStringDeserializer reports. findDeserializer checks the name
 * against that set, then tries FromStringDeserializer before the type-specific cases. isKnownType
 * performs the same set lookup for a class.
 */
package unnamed;

import com.fasterxml.jackson.databind.deser.std.AtomicBooleanDeserializer;
import com.fasterxml.jackson.databind.deser.std.AtomicIntegerDeserializer;
import com.fasterxml.jackson.databind.deser.std.AtomicLongDeserializer;
import com.fasterxml.jackson.databind.deser.std.ByteBufferDeserializer;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.deser.std.NullifyingDeserializer;
import com.fasterxml.jackson.databind.deser.std.StackTraceElementDeserializer;
import com.fasterxml.jackson.databind.deser.std.UUIDDeserializer;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SpecialTypeDeserializers {
  /**
   * Names of the JDK types that have a dedicated deserializer.
   */
  public final static HashSet<String> knownTypeNames = new HashSet<String>();
  static {
    Class<?>[] cls = new Class<?>[] {
            UUID.class,
            AtomicBoolean.class, AtomicInteger.class, AtomicLong.class,

            StackTraceElement.class,

            // Classes in java.nio
            ByteBuffer.class,

            // Dummy entry
            Void.class,
    };
    for (Class<?> cn : cls) {
      // Keys are the names returned by Class.getName, such as "java.util.UUID", so lookups must
      // use that same form.
      knownTypeNames.add(cn.getName());
    }

    // Plus all types handled by FromStringDeserializer
    cls = FromStringDeserializer.types();
    for (Class<?> cn : cls) {
      knownTypeNames.add(cn.getName());
    }
  }

  public static JsonValueDeserializer<?> findDeserializer(Class<?> rawType, String typeName) {
    // Membership is tested using typeName, while the cases below compare rawType.
    if (knownTypeNames.contains(typeName)) {
      // Tried first, so for any listed type that FromStringDeserializer handles, the specific
      // cases below are never reached.
      FromStringDeserializer<?> deser = FromStringDeserializer.findDeserializer(rawType);
      if (deser != null) {
        return deser;
      }
      if (rawType == UUID.class) {
        return new UUIDDeserializer();
      }
      if (rawType == StackTraceElement.class) {
        return new StackTraceElementDeserializer();
      }
      if (rawType == AtomicBoolean.class) {
        return new AtomicBooleanDeserializer();
      }
      if (rawType == AtomicInteger.class) {
        return new AtomicIntegerDeserializer();
      }
      if (rawType == AtomicLong.class) {
        return new AtomicLongDeserializer();
      }
      if (rawType == ByteBuffer.class) {
        return new ByteBufferDeserializer();
      }
      if (rawType == Void.class) {
        // Void maps to the shared nullifying instance, which skips the input and yields null.
        return NullifyingDeserializer.instance;
      }
    }
    // Reached both for unknown names and for known names whose rawType matches none of the cases.
    return null;
  }

  public static boolean isKnownType(Class<?> rawType)
  {
    return knownTypeNames.contains(rawType.getName());
  }
}
