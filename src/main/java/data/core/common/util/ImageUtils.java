package data.core.common.util;

import java.security.SecureRandom;

import io.reactivex.rxjava3.core.Observable;

/**
 * Helpers of the membership screen.
 */
public class ImageUtils {

    public static final SecureRandom RANDOM = new SecureRandom();

    public static Observable<String> queryH5Pay(String token, String orderId, int payType) {
        return data.remote.api.request.ImageUtils.queryH5Pay(token, orderId, payType);
    }

    /** length random characters: digits only when digitsOnly, else lower-case letters and digits. */
    public static String randomString(boolean digitsOnly, int length) {
        String chars = digitsOnly ? "0123456789" : "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
