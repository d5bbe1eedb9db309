/*
 * Lets Retrofit service methods return Optional<T>. The factory accepts only Optional return
 * types, gets the converter for the inner type from Retrofit, and wraps each result, so a null
 * conversion becomes Optional.empty() rather than null.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * Tells the animal-sniffer API check to skip this class, since it uses java.util.Optional.
 */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {
    public static final Converter.Factory INSTANCE = new OptionalConverterFactory();

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // tries the next factory.
        if (Converter.Factory.getRawType(type) != Optional.class) return null;
        // Gets the inner type, so Optional<Foo> or Optional<? extends Foo> both yield Foo.
        Type responseType = Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
        // Looks up the converter for the inner type among Retrofit's registered factories, which
        // does the actual body parsing.
        Converter converter = retrofit.responseBodyConverter(responseType, annotations);
        return new OptionalResponseConverter<>(converter);
    }

    @IgnoreJRERequirement
    public final static class OptionalResponseConverter<T> implements Converter<ResponseBody, Optional<T>> {
        public final Converter<ResponseBody, T> delegate;

        public OptionalResponseConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody responseBody) throws IOException {
            // Optional.ofNullable maps a null result from the delegate to Optional.empty().
            return Optional.ofNullable(this.delegate.convert(responseBody));
        }
    }
}
