package com.dy.data;

/**
 * Comparison signs of a filter condition. Each travels as the text of its sign.
 */
public enum enCompareSigns {
    Equality("=");

    private final String fSign;

    enCompareSigns(String pSign) {
        fSign = pSign;
    }

    /**
     * The sign's text as the proxies write it and the server reads it.
     */
    public static String GetSignTableFilter(enCompareSigns pCompare) {
        return pCompare.fSign;
    }

    /**
     * The reverse of GetSignTableFilter: the sign whose text is pSign, or null when none is.
     */
    public static enCompareSigns FromSignTableFilter(String pSign) {
        for (enCompareSigns nCompare : values()) {
            if (nCompare.fSign.equals(pSign)) {
                return nCompare;
            }
        }
        return null;
    }
}
