/*
 * Builds a string of the requested length from a fixed alphabet, drawing each character from one
 * shared SecureRandom.
 */
package app.util;

import java.security.SecureRandom;

/**
 * Random text, e.g. the tail of a membership order id.
 */
public class RandomUtils {

    public static final SecureRandom RANDOM = new SecureRandom();

    /** length random characters: digits only when digitsOnly, else lower-case letters and digits. */
    public static String randomString(boolean digitsOnly, int length) {
        String chars = digitsOnly ? "0123456789" : "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(n) gives a uniform index from 0 to n-1. A length of 0 returns an empty
            // string, and a negative length throws from the StringBuilder constructor.
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
