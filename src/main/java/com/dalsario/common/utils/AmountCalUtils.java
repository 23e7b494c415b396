/*
 * Arithmetic on amounts in yuan, each result rounded half up to two decimals. The double variants
 * go through BigDecimal.valueOf, so they work on the decimal text of each double rather than its
 * binary fraction.
 */
package com.dalsario.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算工具类: results in yuan, rounded half up to the cent
 */
public final class AmountCalUtils {

    private static final int SCALE = 2;

    private AmountCalUtils() {
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return a.add(b).setScale(SCALE, RoundingMode.HALF_UP);
    }

    public static BigDecimal sub(BigDecimal a, BigDecimal b) {
        return a.subtract(b).setScale(SCALE, RoundingMode.HALF_UP);
    }

    public static Double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double divide(double a, double b) {
        // Rounds at two places during the division, so 10 / 3 gives 3.33; a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
