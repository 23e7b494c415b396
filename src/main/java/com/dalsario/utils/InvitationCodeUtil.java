package com.dalsario.utils;

/**
 * 邀请码工具类: a user's code is the user id in base 32, padded to six characters
 */
public class InvitationCodeUtil {

    /** 码表, 去掉易混淆的 0 O 1 I */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    /** 补位字符, 不在码表中 */
    private static final char PAD = 'O';

    /**
     * The minimum length only. Ids of 32^6 = 1073741824 and above give longer codes, never
     * truncated ones.
     */
    private static final int LENGTH = 6;

    /**
     * Expects a non-null, non-negative id. The unboxing below needs a value, and the remainder
     * must be a valid index.
     */
    public static String toSerialCode(Long id) {
        StringBuilder code = new StringBuilder();
        long value = id;
        // do-while emits at least one digit, so id 0 gives "2", padded to "OOOOO2". 33 gives "33",
        // padded to "OOOO33".
        do {
            code.insert(0, CHARS[(int) (value % CHARS.length)]);
            value /= CHARS.length;
        } while (value > 0);
        // Padding goes on the left, so the real digits stay at the end.
        while (code.length() < LENGTH) {
            code.insert(0, PAD);
        }
        return code.toString();
    }
}
