package app.model;

/**
 * Entity that carries presentation data (dimensions and option states).
 */
public interface Presentable {

    /**
     * @return the dimensions of this item
     */
    Dimensions getDimensions();

    /**
     * @return the option flags of this item
     */
    Options getOptions();

}
