// Stand-in for androidx's TypefaceCompat: builds a typeface from the first fetched font's file (null if unreadable).
package graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.FontInfo;

public class TypefaceHelper {
    public static final TypefaceHelper IMPL = new TypefaceHelper();

    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r")) {
            return fd == null ? null : Typeface.create(new Typeface.Builder(fd.getFileDescriptor()).build(), style);
        } catch (Exception e) {
            return null;
        }
    }
}
