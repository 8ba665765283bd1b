/*
 * Unchecked exception naming a missing Feature; its message is "Missing " followed by
 * String.valueOf of the feature, so a null feature reads as null.
 */
package app.client;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(feature));
    }
}
