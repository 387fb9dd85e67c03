/*
 * Builds the report page address by appending query parameters to reportUrl. The mobile number is
 * RSA-encrypted with the Base64 X.509 public key and sent as Base64. Channel and mobile are always
 * added; a null province or city is left out.
 */
package cn.com.norrerix.report.util;

import android.net.Uri;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The report page address: the report URL with the channel, province and city, and the mobile
 * number encrypted with the report service's RSA public key.
 */
public class UrlBuilder {

    public static String buildUrl(String reportUrl, String channelNumber, String mobile, String provinceName,
                                  String cityName, String publicKey) {
        // appendQueryParameter percent-encodes each value, so '+', '/' and '=' from the Base64
        // ciphertext reach the server encoded.
        Uri.Builder b = Uri.parse(reportUrl).buildUpon()
                .appendQueryParameter("channelNumber", channelNumber)
                .appendQueryParameter("mobile", encrypt(mobile, publicKey));
        if (provinceName != null) {
            b.appendQueryParameter("provinceName", provinceName);
        }
        if (cityName != null) {
            b.appendQueryParameter("cityName", cityName);
        }
        return b.build().toString();
    }

    /**
     * PKCS#1 v1.5 padding is randomised, so one number encrypts differently on each call. The text
     * may be at most the key size in bytes minus 11 (245 bytes for a 2048-bit key). Any exception,
     * including a bad key or null text, returns "".
     */
    static String encrypt(String text, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
