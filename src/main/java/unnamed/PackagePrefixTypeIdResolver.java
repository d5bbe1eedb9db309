package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;

/**
 * An id resolver which uses the package of the base type as a prefix for all non-absolute type ids. That is, any type
 * id which begins with a "." is considered to be under the package of the base type.
 */
public class PackagePrefixTypeIdResolver extends TypeIdResolverBase {

	public static PackagePrefixTypeIdResolver create(final JavaType baseType, final MapperConfig<?> config, final PolymorphicTypeValidator ptv) {
		return new PackagePrefixTypeIdResolver(baseType, config.getTypeFactory(), ptv);
	}

	public final String packagePrefix;
	public final String packageName;

	public PackagePrefixTypeIdResolver(final JavaType baseType,
	                                      final TypeFactory typeFactory, final PolymorphicTypeValidator ptv) {
		super(baseType, typeFactory, ptv);

		String baseName = baseType.getRawClass().getName();
		int ix = baseName.lastIndexOf('.');

		if (ix < 0) {
			packageName = "";
			packagePrefix = ".";
		} else {
			packagePrefix = baseName.substring(0, ix + 1);
			packageName = baseName.substring(0, ix);
		}
	}

	@Override
	public String idFromValue(Object value) {
		String relativeName;

		String className = value.getClass().getName();

		// Output packagePrefixd class names without the packagePrefix
		if (className.startsWith(packagePrefix)) {
			relativeName = className.substring(packagePrefix.length() - 1);
		} else {
			relativeName = className;
		}

		return relativeName;
	}

	@Override
	public JsonTypeInfo.Id getMechanism() {
		return JsonTypeInfo.Id.MINIMAL_CLASS;
	}

	@Override
	public JavaType typeFromId(final String id, final DeserializationContext2 ctxt) throws IOException {
		String actualId;

		if (id.startsWith(".")) {
			// Dots as a prefix indicate a relative package; the package of the base type is put in front
			StringBuilder sb = new StringBuilder(id.length() + packageName.length());

			if (packageName.isEmpty()) {
				sb.append(id.substring(1)); // need to skip the dot if packageName is empty
			} else {
				sb.append(packageName).append(id);
			}

			actualId = sb.toString();
		} else {
			actualId = id;
		}

		return super.typeFromId(actualId, ctxt);
	}
}
