/*
 * Provides helpers for AES in CBC mode in three wire formats. data_encrypt and data_decrypt
 * exchange a Base64 JSON envelope holding the Base64 IV, the Base64 ciphertext and a lowercase
 * HMAC-SHA256 string from EncryptUtils, all keyed by the password's raw bytes. encrypt and decrypt
 * instead hash the password with SHA-256 into a 32-byte key and put the 16-byte IV in front of the
 * ciphertext. data_aesDecrypt reads bare Base64 ciphertext under a constant IV. The string-level
 * methods catch every exception and return an empty string or null, while the byte-level AES_cbc
 * pair throws to its caller.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String KEY_ALGORITHM = "AES";
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";
  public static String data_aesDecrypt(String sSrc, String sKey) {

        try {


            // Base64 decoding throws on malformed input, and the catch turns that into "".
            byte[] decodeb64 = android.util.Base64.decode(sSrc, Base64.NO_WRAP);

            // The key is sKey's bytes in the platform default charset, so it must come to 16, 24
            // or 32 bytes or cipher init fails.
            String s = AES_cbc_decrypt(decodeb64, sKey.getBytes(), "1234587890abcdef".getBytes());
            return s;


        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String data_encrypt(String data, String pass) {
        try {
            Gson gson = new Gson();
            // A fresh random 16-byte IV on each call makes the same data encrypt differently every
            // time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            String b64_16iv = Base64.encodeToString(iv, Base64.NO_WRAP);
            // The key is pass's raw bytes, with the same 16/24/32-byte length rule.
            String b64_value = Base64.encodeToString(AES_cbc_encrypt(data.getBytes(), pass.getBytes(), iv), Base64.NO_WRAP);
            String eniv_value = b64_16iv + b64_value;
            // The MAC covers the two Base64 strings joined, the 24-character IV string first and
            // then the value string; data_decrypt rebuilds exactly this concatenation.
            String mac= EncryptUtils.encryptHmacSHA256ToString(eniv_value,pass);
            AES256CBCbean aes256CBCbean = new AES256CBCbean();
            aes256CBCbean.setIv(b64_16iv);
            aes256CBCbean.setValue(b64_value);
            // Lowercased so that data_decrypt's lowercased recompute matches byte for byte.
            String macString = mac.toLowerCase();
            aes256CBCbean.setMac(macString);



            String s = gson.toJson(aes256CBCbean);
            // The JSON is Base64-encoded again so the result is a single plain string.
            String s11 = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
            return s11;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String data_decrypt(String datas, String password) {
        try {
            Gson gson = new Gson();
            byte[] decode = Base64.decode(datas, Base64.NO_WRAP);
            String body = new String(decode, "UTF-8");
            AES256CBCbean aes256CBCbean = gson.fromJson(body, AES256CBCbean.class);
            String going_back_str = aes256CBCbean.getIv();
            byte[] ivs = Base64.decode(going_back_str, Base64.NO_WRAP);
            String value = aes256CBCbean.getValue();
            // The mac is made over the Base64 iv and value, as data_encrypt makes it; a message that fails it is refused.
            String mac = EncryptUtils.encryptHmacSHA256ToString(going_back_str + value, password).toLowerCase();
            // String.valueOf turns a missing mac into "null", which fails the comparison instead
            // of throwing.
            if (!MessageDigest.isEqual(mac.getBytes(), String.valueOf(aes256CBCbean.getMac()).getBytes())) {
                return "";
            }
            // Decryption only runs after the MAC has matched.
            byte[] values = Base64.decode(value.getBytes(), Base64.NO_WRAP);
            String re = AES_cbc_decrypt(values, password.getBytes(), ivs);
            return re;
        } catch (Exception a) {
            a.printStackTrace();
            return "";
        }
    }



    /**
     * Fills 32 bytes with values 0 to 8 from nextInt(9); the round trip through a String leaves
     * each value unchanged.
     */
    public static byte[] getRandombyte() {
        Random r = new Random();
        byte[] bb = new byte[32];
        for (int i = 0; i < 32; i++) {
            String randomInt = Integer.valueOf(r.nextInt(9)).toString();
            byte b = Byte.parseByte(randomInt);
            bb[i] = b;
        }
        return bb;
    }
    /**
     * Raw AES-CBC with PKCS5 padding; the output is the input length rounded up to the next
     * multiple of 16, so 5 bytes give 16 and 16 bytes give 32. pw must be 16, 24 or 32 bytes.
     */
    public static byte[] AES_cbc_encrypt(byte[] msg, byte[] pw, byte[] iv) throws Exception {
        SecretKeySpec key = new SecretKeySpec(pw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] secretMessagePlainBytes = cipher.doFinal(msg);
        return secretMessagePlainBytes;

    }
    /**
     * Reverses AES_cbc_encrypt and reads the plaintext as UTF-8; a wrong key or IV usually fails
     * the padding check and throws.
     */
    public static String AES_cbc_decrypt(byte[] encryptedData, byte[] pw, byte[] iv) throws Exception {
        SecretKeySpec key = new SecretKeySpec(pw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] decryptedBytes = cipher.doFinal(encryptedData);
        String decryptMessage = new String(decryptedBytes, Charset.forName("UTF8"));
        return decryptMessage;
    }

    /**
     * AES加密 支持任意长度字符串
     */
    public static String encrypt(String key, String data) {
        try {
            Key k = createKey(key);
            //注意这里的第二个参数，AES在不同平台加密结果是采用不同算法填充的，这个参数决定了AES加密的方案
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            // No IV is passed, so the cipher creates a random one, which is read back with getIV
            // below.
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
            //密文前放上随机IV，解密时从这里取
            byte[] ivAndResult = Arrays.copyOf(cipher.getIV(), 16 + result.length);
            System.arraycopy(result, 0, ivAndResult, 16, result.length);
            // DEFAULT flags add line breaks to long output; decrypt decodes with the same flags.
            return Base64.encodeToString(ivAndResult, Base64.DEFAULT);//对byte[]进行Base64编码
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES解密 支持任意长度字符串
     */
    public static String decrypt(String key, String data) {
        try {
            Key k = createKey(key);
            // No provider is named here, unlike in encrypt.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] ivAndData = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(ivAndData, 0, 16));
            // Skips the 16 IV bytes; input shorter than 16 bytes throws, and the method returns
            // null.
            byte[] bt = cipher.doFinal(ivAndData, 16, ivAndData.length - 16);
            // The bytes are decoded with the platform default charset.
            return new String(bt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过密码创建AES密钥
     *
     * @param password 密码可为任意长度字符串
     */
    private static Key createKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        //对密码取SHA-256摘要作为密钥
        byte[] data = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
        // The 32-byte digest makes this an AES-256 key.
        Key k = new SecretKeySpec(data, KEY_ALGORITHM);
        return k;
    }

}
