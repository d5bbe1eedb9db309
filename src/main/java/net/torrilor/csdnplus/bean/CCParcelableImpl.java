/*
 * Writes subclasses to an Android Parcel and reads them back by reflection. writeToParcel and
 * CREATOR both walk the concrete class's declared fields and must see them in the same order,
 * because values are read back by position and no field names are stored. Primitive types are
 * matched by type name and use the matching Parcel call; every other type goes through writeValue
 * and readValue. A failure on any field is rethrown as RuntimeException. A class that cannot be
 * loaded or instantiated makes createFromParcel print the error and return null.
 */
package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parcels subclasses by reflection: the class name first, then each declared non-static field in getPropertys
 * order. Subclasses need a public no-argument constructor, and every non-boolean field needs a
 * public setter named "set" plus the capitalized field name.
 */
abstract public class CCParcelableImpl implements Parcelable {
	public static final String TAG = CCParcelableImpl.class.getSimpleName();

	/**
	 * 获得class的所有属性
	 */
	public static Field[] getPropertys(Class<?> classname) {
		// Returns null if getDeclaredFields throws. Inherited fields are never included, so a
		// superclass's fields are not parceled.
		Field[] fields = null;
		try {
			fields = classname.getDeclaredFields();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fields;
	}

	/**
	 * Returns the type arguments of a parameterized field type, for example [String] for a
	 * List<String>, or null when the field's type is not generic.
	 */
	private static Type[] getActualTypeArgument(Field f) {
		Type genericType = f.getGenericType();
		Type[] arguments = null;
		if (genericType instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) genericType;
			// 得到泛型里的class类型对象
			arguments = pt.getActualTypeArguments();
		}
		return arguments;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		Log.d(TAG, "serialize " + this.getClass().getSimpleName());
		Field[] fields = getPropertys(getClass());
		// The class name goes first so the reader can load and instantiate the concrete subclass
		// before it reads any field.
		dest.writeString(this.getClass().getName());
		for (Field f : fields) {
			// Static fields are skipped here and in createFromParcel, so both sides step through
			// the same instance fields.
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			try {
				if (f.getType().getName().equals("int")) {
					int value = f.getInt(this);
					dest.writeInt(value);
				} else if (f.getType().getName().equals("boolean")) {
					boolean value = f.getBoolean(this);
					// A boolean is written as one byte, 1 or 0; the reader treats any non-zero
					// byte as true.
					dest.writeByte((byte) (value ? 1 : 0));
				} else if (f.getType().getName().equals("float")) {
					float value = f.getFloat(this);
					dest.writeFloat(value);
				} else if (f.getType().getName().equals("short")) {
					short value = f.getShort(this);
					// A short is widened to an int here, so the reader must use readInt and cast
					// it back down.
					dest.writeInt(value);
				} else if (f.getType().getName().equals("double")) {
					double value = f.getDouble(this);
					dest.writeDouble(value);
				} else if (f.getType().getName().equals("long")) {
					long value = f.getLong(this);
					dest.writeLong(value);
				} else {
					Object value = f.get(this);
					// writeValue writes a type tag ahead of the value so that readValue can
					// rebuild the right kind of object.
					dest.writeValue(value);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The whole write aborts because a skipped field would shift every later value the
				// reader takes.
				throw new RuntimeException(e);
			}
		}
	}

	public static final Creator<Object> CREATOR = new Creator<Object>() {

		public Object createFromParcel(Parcel source) {
			CCParcelableImpl pl = null;
			String className = source.readString();
			Log.d(TAG, "deserialize " + className);
			try {
				Class<?> classname = Class.forName(className);
				// This needs an accessible no-argument constructor; without one, the exception is
				// printed and null is returned.
				pl = (CCParcelableImpl) classname.newInstance();
				Field[] fields = getPropertys(classname);
				for (Field f : fields) {
					if (Modifier.isStatic(f.getModifiers())) continue;
					f.setAccessible(true);
					try {
						// Booleans are set directly on the field and need no setter; every other
						// type is passed through the setter found by name.
						if (f.getType().getName().equals("boolean")) {
							f.setBoolean(pl, source.readByte() != 0);
						} else {
							// For a field named count this looks up setCount(int). A missing
							// setter throws NoSuchMethodException, which is rethrown below as
							// RuntimeException.
							Method m = classname.getMethod(
									"set" + getMethodName(f.getName()), f
											.getType());
							if (f.getType().getName().equals("int")) {
								m.invoke(pl, source.readInt());
							} else if (f.getType().getName().equals("float")) {
								m.invoke(pl, source.readFloat());
							} else if (f.getType().getName().equals("short")) {
								m.invoke(pl, (short) source.readInt());
							} else if (f.getType().getName().equals("double")) {
								m.invoke(pl, source.readDouble());
							} else if (f.getType().getName().equals("long")) {
								m.invoke(pl, source.readLong());
							} else {
								// For a generic field, the last type argument supplies the class
								// loader: Map<String, Item> uses Item's loader. Any other field
								// uses the loader of its own type.
								Type[] genericClazz = getActualTypeArgument(f);
								ClassLoader classLoader;
								if (genericClazz == null) {
									classLoader = f.getType().getClassLoader();
								} else {
									classLoader = ((Class) genericClazz[genericClazz.length - 1])
											.getClassLoader();
								}
								Object object = source.readValue(classLoader);
								// A null value skips the setter, leaving whatever the no-argument
								// constructor assigned.
								if (object != null) {
									// readValue returns a Parcelable[] for Parcelable arrays, so
									// its elements are copied into a new array of the field's
									// component type that the setter accepts. For example, an
									// Item[] field of length 3 gets a fresh Item[3].
									if (f.getType().isArray()
											&& object instanceof Parcelable[]) {
										Parcelable[] parcelables = (Parcelable[]) object;
										Object newAry = Array.newInstance(f
												.getType()
												.getComponentType(),
												parcelables.length);
										System
												.arraycopy(parcelables, 0,
														newAry, 0,
														parcelables.length);
										m.invoke(pl, newAry);
									} else {
										m.invoke(pl, object);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return pl;
		}

		public Object[] newArray(int size) {
			return new Object[size];
		}
	};

	/**
	 * 将字段名首字母转为大写,用于拼接 setter 方法名
	 */
	private static String getMethodName(String fildeName) throws Exception {
		// Precondition: the name starts with a lowercase ASCII letter, which the shift by 'A' -
		// 'a' (minus 32) turns uppercase, so count gives Count. An empty name throws, because
		// there is no first byte.
		byte[] items = fildeName.getBytes();
		items[0] = (byte) ((char) items[0] - 'a' + 'A');
		return new String(items);
	}
}
