/*
 * Collects form parameters as name=value pairs joined by '&' in an in-memory buffer. It then
 * reports that buffer's size as the length and writes its bytes out. Add every parameter before
 * length or writeTo is called, since both read the buffer as it stands.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form-Urlencoded的表单提交形式。<br/>
 *
 */
public class FormUrlEncodedBody extends OpenRequestBody {

    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public void writeParam(String name, Boolean escapeName, String value, Boolean escapeValue) {
        // An empty name or a null value is dropped silently; the '&' is written only when
        // something is already in the buffer.
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }

        if (buffer.size() > 0) {
            buffer.write('&');
        }

        try {
            String encodeName = name;
            String encodeValue = value;
            if (escapeName) {
                // URLEncoder turns spaces into '+' and '&' into %26, so addParam("a b", "x&y")
                // followed by addParam("c", "1") yields a+b=x%26y&c=1.
                encodeName = URLEncoder.encode(name, "UTF-8");
            }

            if (escapeValue) {
                encodeValue = URLEncoder.encode(value, "UTF-8");
            }

            buffer.write(encodeName.getBytes("UTF-8"));
            buffer.write('=');
            buffer.write(encodeValue.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void addParams(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            addParam(param.getKey(), param.getValue());
        }
    }

    public void addParam(String name, String value) {
        writeParam(name, true, value, true);
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public long length() {
        return buffer.size();
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(buffer.toByteArray());
    }
}
