package util;

/** The ordinal of an ad event given by its code: codes count from 1, ordinals from 0. */
public final class EnumOrdinals {
    private EnumOrdinals() {}

    public static int ordinal(int code) {
        return code - 1;
    }
}
