/*
 * Holds a single int resource id constant, which is inlined at compile time wherever it is used.
 */
package app.res;

public final class ResourceIds {

    public static final int themeColorRes = 2131230815;

}
