/*
 * Checked exception carrying a Status; its message joins two status fields with a colon, and a
 * null second field shows as empty.
 */
package app.client;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.v + ": " + (status.w == null ? "" : status.w));
        this.status = status;
    }
}
