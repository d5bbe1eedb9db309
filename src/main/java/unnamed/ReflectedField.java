/*
 * Describes a field by its name, its erased type and its generic type, with the modifiers and
 * declaring class held by the base. One constructor takes these values directly. The other reads
 * them from a java.lang.reflect.Field, wrapping the raw type through TypeFactory2.forClass.
 * toString joins the modifiers, type, declaring class and name.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * When the reflected generic type is a plain Class, genericType stores the TypeFactory2.forClass
 * result instead, so getGenericType may return that wrapper rather than the Class itself.
 */
public class ReflectedField extends ExecutableMemberBase implements FieldInfo { public Type genericType; public String fieldName; public JavaClassRef<?> fieldType; public ReflectedField(JavaClassRef<?> declaringClass, String moduleName, int flags, String fieldName, JavaClassRef<?> fieldJavaType, Type genericType) { super(declaringClass, moduleName, flags); this.fieldName = fieldName; this.fieldType = fieldJavaType; this.genericType = genericType; } @Override public Type getGenericType() { return genericType; } public ReflectedField(JavaClassRef<?> moduleClass, JavaClassRef<?> declaringClass, Field field) { super(moduleClass, declaringClass, field.getModifiers()); this.fieldName = field.getName(); this.fieldType = TypeFactory2.forClass(field.getType()); Type genericType = field.getGenericType(); if (genericType instanceof Class) { this.genericType = TypeFactory2.forClass((Class<?>) genericType); } else { this.genericType = genericType; } } @Override public String getName() { return fieldName; } @Override public JavaClassRef<?> getType() { return fieldType; } @Override public String toString() { return new StringBuffer().append(Modifier.toString(getModifiers())).append(" ").append(getType().toString()).append(" ").append(declaringClass).append(".").append(getName()).toString(); } }
