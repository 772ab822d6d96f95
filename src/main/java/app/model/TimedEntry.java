/*
 * Immutable entry that pairs a timestamp with a ResourceDescriptor and implements Presentable
 * through its stored Dimensions and Options.
 */
package app.model;

public class TimedEntry implements Presentable {

    public final long timestamp;
    public final ResourceDescriptor info;
    public final Dimensions dimensions;
    public final Options options;

    public TimedEntry(long timestamp, ResourceDescriptor info, Dimensions dimensions, Options options, int animationBreak, int order) {
        this.timestamp = timestamp;
        this.info = info;
        this.dimensions = dimensions;
        this.options = options;
    }

    @Override
    public Dimensions getDimensions() {
        return dimensions;
    }

    @Override
    public Options getOptions() {
        return options;
    }

    public ResourceDescriptor getInfo() {
        return info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The comparison is strict: with a timestamp of 1000, isBefore(1000) is false and
     * isBefore(1001) is true.
     */
    public boolean isBefore(long millis) {
        return timestamp < millis;
    }


}
