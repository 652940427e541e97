/*
 * Computes a keyed SHA-256 hash of a string and returns it as hex text.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * HMAC-SHA256 of data under key, as upper-case hex; "" if the JDK lacks the algorithm.
     */
    public static String encryptHmacSHA256ToString(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02X prints each byte as two hex digits, negative bytes as their unsigned value,
                // so -1 gives "FF" and the 32-byte result always makes 64 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
