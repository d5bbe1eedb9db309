/*
 * Gson adapter that reads an Integer from a JSON number or a numeric string, falling back to 0 for
 * null, empty, unparseable or non-scalar input. write emits the value as a plain number, so a
 * value read from a string is written back as a number.
 */
package net.torrilor.csdnplus.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析 int 字段时兼容 JSON 为 "6" 等字符串或数值。
 */
public final class IntFromNumberOrStringAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        if (token == JsonToken.STRING) {
            String s = in.nextString();
            if (s == null || s.isEmpty()) {
                return 0;
            }
            try {
                // Trimming lets " 6 " parse as 6; "6.5" throws and becomes 0.
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (token == JsonToken.NUMBER) {
            try {
                return in.nextInt();
            } catch (Exception e) {
                // nextInt throws on a fractional value such as 3.7 and leaves it unread, so
                // nextDouble reads it and the cast truncates to 3; 1e10 clamps to
                // Integer.MAX_VALUE.
                return (int) in.nextDouble();
            }
        }
        // Booleans, arrays and objects are skipped whole and read as 0.
        in.skipValue();
        return 0;
    }
}
