package unnamed;

/** Holds shared string values. */
public final class Strings {
    /**
     * Every field is null until it is assigned. Only third is visible outside the package.
     */
    static String first;
    static String second;
    public static String third;
    static String fourth;
    static String fifth;
    static String sixth;
    static String seventh;
    static String eighth;
    static String ninth;
    static String tenth;
    static String eleventh;
    static String twelfth;
    static String thirteenth;
}
