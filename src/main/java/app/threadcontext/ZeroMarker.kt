package app.threadcontext

/**
 * A named sentinel value.
 */
internal class ZeroMarker(@JvmField val symbol: String) {
    /**
     * Angle brackets set the marker apart from an ordinary string of the same text.
     */
    override fun toString() = "<$symbol>"
}
