/*
 * Gson adapter that turns several reply shapes into a BotNameCheckVO whose available flag is a
 * Boolean. read peeks the first token and branches on it; object fields go through
 * parseBooleanish, and every string path ends in parseBoolString, so "yes", "1" and "true" all
 * read the same. write emits only the available flag, so an object reply read and written back
 * becomes a bare boolean.
 */
package net.torrilor.csdnplus.bean.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.torrilor.csdnplus.module.im.bot.model.BotNameCheckVO;

/**
 * 名称校验响应兼容：
 * - 裸 boolean、数字或字符串
 * - 对象形式（available/valid/usable 或 exist/exists/duplicate 字段）
 */
public final class BotNameCheckVOTypeAdapter extends TypeAdapter<BotNameCheckVO> {

    @Override
    public void write(JsonWriter out, BotNameCheckVO value) throws IOException {
        // A VO whose available is null writes JSON null, the same as a null VO.
        if (value == null || value.available == null) {
            out.nullValue();
        } else {
            out.value(value.available);
        }
    }

    @Override
    public BotNameCheckVO read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        BotNameCheckVO vo = new BotNameCheckVO();
        // A JSON null yields null rather than an empty VO; the VO built above is dropped.
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            vo.available = in.nextBoolean();
            return vo;
        }
        if (token == JsonToken.NUMBER) {
            // Any nonzero number counts as available: 2 or 0.5 gives true, 0 gives false.
            double d = in.nextDouble();
            vo.available = d != 0;
            return vo;
        }
        if (token == JsonToken.STRING) {
            String s = in.nextString();
            // 空串或无法识别的字符串视为不可用
            vo.available = Boolean.TRUE.equals(parseBoolString(s));
            return vo;
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            Boolean availableLike = null;
            Boolean existLike = null;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "available":
                    case "valid":
                    case "usable":
                        // A later available, valid or usable key overwrites an earlier one, even
                        // when its value parses to null.
                        availableLike = parseBooleanish(in);
                        break;
                    case "exist":
                    case "exists":
                    case "duplicate":
                        Boolean exist = parseBooleanish(in);
                        // Unlike the available keys, a null exist value keeps whatever an earlier
                        // exist key set.
                        if (exist != null) {
                            existLike = exist;
                        }
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            // Available keys win over exist keys; {"exists":true} gives available false, and an
            // object with neither kind leaves available as the VO was constructed.
            if (availableLike != null) {
                vo.available = availableLike;
            } else if (existLike != null) {
                vo.available = !existLike;
            }
            return vo;
        }
        // Arrays and any other tokens are consumed whole and yield a VO with available untouched.
        in.skipValue();
        return vo;
    }

    /**
     * Reads one value as a Boolean, returning null for JSON null, unrecognised strings, and arrays
     * or objects, which are skipped.
     */
    private static Boolean parseBooleanish(JsonReader in) throws IOException {
        JsonToken t = in.peek();
        if (t == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (t == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        if (t == JsonToken.NUMBER) {
            return in.nextDouble() != 0;
        }
        if (t == JsonToken.STRING) {
            String s = in.nextString();
            return parseBoolString(s);
        }
        in.skipValue();
        return null;
    }

    private static Boolean parseBoolString(String s) {
        // Trimming comes after this check, so a blank string such as "  " trims to empty and still
        // ends up null below.
        if (s == null || s.isEmpty()) {
            return null;
        }
        String t = s.trim();
        // Words match ignoring case but digits match exactly: " YES " gives true, "2" gives null.
        if ("true".equalsIgnoreCase(t) || "1".equals(t) || "yes".equalsIgnoreCase(t)) {
            return true;
        }
        if ("false".equalsIgnoreCase(t) || "0".equals(t) || "no".equalsIgnoreCase(t)) {
            return false;
        }
        return null;
    }
}
