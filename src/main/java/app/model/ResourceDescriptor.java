/*
 * Describes a resource by text fields, an availability flag and two int values, built through a
 * nine-argument constructor or a five-argument shortcut.
 */
package app.model;

public class ResourceDescriptor {

        public ResourceDescriptor(String orderNumber,
                              String description,
                              String line,
                              String downloadUrl,
                              String statusLabel,
                              String iconUrl,
                              boolean available,
                              int underlyingColorValue,
                              int drawableRatingResId) {
    }

    /**
         * Shorter form; the remaining text values are null and the numbers zero.
         */
        public ResourceDescriptor(String orderNumber,
                              String description,
                              String line,
                              String downloadUrl,
                              boolean available) {
        // The four strings map to the first four parameters and available maps to the seventh, so
        // the status label and icon URL sit between them.
        this(orderNumber, description, line, downloadUrl, null, null, available, 0, 0);
    }
}
