/*
 * Immutable pair of an integer width and height, fixed in the constructor.
 */
package app.model;

public class Dimensions {

    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
