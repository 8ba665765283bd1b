// Stand-in for emoji2's MetadataRepoLoaderCallback: told when the emoji font loads or fails; mapFile maps a font
// file into memory (null when it can't be opened).
package emoji;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import repo.EmojiRepo;

public abstract class LoadCallback {
    public abstract void onLoaded(EmojiRepo repo);

    public abstract void onFailed(Throwable failure);

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (fd == null) return null;
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
