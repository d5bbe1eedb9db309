/*
 * Pairs are collected in an OkHttp FormBody.Builder, which percent-encodes them. At build() the
 * encoded names and values are read back and joined into "name=value&name=value" text. That text
 * becomes the body of an ApiRequest, sent as form-urlencoded unless setMediaType replaced the
 * type.
 */
package unnamed;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a form-encoded request body from name and value pairs, sent with the given media type.
 */
public class FormRequest {
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public static class Builder {
        private final FormBody.Builder form = new FormBody.Builder();
        private MediaType mediaType = FORM_MEDIA_TYPE;

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder put(String name, String value) {
            form.add(name, value);
            return this;
        }

        public ApiRequest build() {
            FormBody body = form.build();
            StringBuilder encoded = new StringBuilder();
            // Pairs keep the order they were put, with '&' only between them, so
            // put("a","1").put("b","2") gives "a=1&b=2". With no pairs the body is empty.
            for (int i = 0; i < body.size(); i++) {
                if (i > 0) {
                    encoded.append('&');
                }
                encoded.append(body.encodedName(i)).append('=').append(body.encodedValue(i));
            }
            return new ApiRequest(RequestBody.create(mediaType, encoded.toString()));
        }
    }
}
