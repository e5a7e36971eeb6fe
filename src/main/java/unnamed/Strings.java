package unnamed;

/** Holds shared string values. */
public final class Strings {
    /**
     * Every field is null until it is assigned. Only strC is visible outside the package.
     */
    static String strA;
    static String strB;
    public static String strC;
    static String strD;
    static String strE;
    static String strF;
    static String strG;
    static String strH;
    static String strI;
    static String strJ;
    static String strK;
    static String strL;
    static String strM;
}
