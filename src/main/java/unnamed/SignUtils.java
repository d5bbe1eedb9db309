/*
 * Produces uppercase hexadecimal SHA-1 digests for request signing. sha1Hex hashes a given string.
 * signMap first calls buildSignString, which collects the map's keys, sorts them and concatenates
 * each key with its value, then hashes that text with the same steps, so signMap(map) equals
 * sha1Hex(buildSignString(map)).
 */
package unnamed;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {
    /**
     * SHA1 签名
     *
     * @param string 需要签名的字符串
     * @return 签名后的大写十六进制字符串
     * @throws DigestException 签名失败
     */
    public static String sha1Hex(String string) throws DigestException {
        try {
            //SHA1签名获取摘要
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it.
            md.update(string.getBytes());
            byte[] digest = md.digest();//字节数组
            //拼装摘要,转成16进制
            StringBuilder sb = new StringBuilder();
            String stmp;
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff". A
                // value like 0x0A gives "a" and gets a leading 0, so each of the 20 digest bytes
                // adds two characters and the result is 40 long.
                stmp = (java.lang.Integer.toHexString(digest[i] & 0XFF));
                if (stmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(stmp);
            }
            stmp = sb.toString().toUpperCase();
            return stmp;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new DigestException("签名错误！");
        }
    }

    /**
     * 根据 map 生成 sign
     *
     * @param map map
     * @return sign
     * @throws DigestException DigestException
     */
    public static String signMap(Map<String, Object> map) throws DigestException {
        // Hashes exactly the text buildSignString returns, with the same encoding and hex steps as
        // sha1Hex.
        String string = buildSignString(map);

        String tmp;
        //SHA1签名获取摘要
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(string.getBytes());
            byte[] digest = md.digest();//字节数组
            //拼装摘要,转成16进制
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                tmp = (Integer.toHexString(digest[i] & 0XFF));
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            String sign = sb.toString().toUpperCase();
            return sign;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new DigestException("签名错误！");
        }
    }

    /**
     * Example: {b=2, a=null, c=x} sorts to a, b, c and yields "ab2cx". A null value adds only its
     * key, and an empty map yields empty text, which signMap still hashes.
     */
    public static String buildSignString(Map<String, Object> map) {
        List<String> keys = collectKeys(map);
        List<String> sortedKeys = sortKeys(keys);
        return concatParams(sortedKeys, map);
    }

    /**
     * 收集map中的key，用于后面的排序。
     *
     * @param map 输入map
     * @return 收集的key集合
     */
    public static List<String> collectKeys(Map<String, Object> map) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    /**
     * 对key进行排序。
     *
     * @param keys 参与签名的key
     * @return 排序后的key列表
     */
    public static List<String> sortKeys(List<String> keys) {
        // Sorts the given list in place by natural String order, so uppercase keys come first ("Z"
        // before "a"), and returns that same list.
        Collections.sort(keys);
        return keys;
    }

    /**
     * 把排序后参数和内容拼成字符串
     *
     * @param sortedKeys 排序后的key集合
     * @param map        原始的参数map
     * @return 拼接后的允许签名的字符串
     */
    public static String concatParams(List<String> sortedKeys, Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys) {
            sb.append(key);
            // Scans the whole map for each key, so the work grows with the square of the key
            // count. Map keys are unique, so each key appends at most one value.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (key.equals(entry.getKey())) {
                    sb.append(entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
        }
        return sb.toString();
    }
}
