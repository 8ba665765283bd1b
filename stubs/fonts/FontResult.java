// Stand-in for androidx's FontsContractCompat.FontInfo: a fetched font's file and its result code (0 is OK).
package fonts;

import android.net.Uri;

public final class FontResult {
    public final Uri uri;
    public final int resultCode;

    public FontResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
