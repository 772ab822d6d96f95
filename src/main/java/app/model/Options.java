/*
 * Immutable pair of visibility and enabled flags, fixed at construction.
 */
package app.model;

public class Options {

    public final boolean visible;
    public final boolean enabled;

    public Options(boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
    }

}
