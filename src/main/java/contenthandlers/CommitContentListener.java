package contenthandlers;

import android.os.Bundle;
import android.util.Log;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import files.FileCopier;

import jam.RichEditText.RichEditText;

import logging.ErrorLogger;

/**
 * Content a keyboard commits into a RichEditText (kind 11): an image of one of the announced MIME
 * types is copied into the editor's image folder (gif: gifFolder, others: imageFolder) and
 * inserted at the caret. Other content is refused.
 */
public final class CommitContentListener implements InputConnectionCompat.OnCommitContentListener {
    public final RichEditText editor;
    public final int kind;
    public final String[] mimeTypes;

    public CommitContentListener(RichEditText editor, int kind, String[] mimeTypes) {
        this.editor = editor;
        this.kind = kind;
        this.mimeTypes = mimeTypes;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        String type = null;
        for (String mime : mimeTypes) if (info.getDescription().hasMimeType(mime)) type = mime;
        if (type == null) return false;
        try {
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) info.requestPermission();
            boolean gif = type.equals("image/gif");
            String folder = gif ? editor.gifFolder : editor.imageFolder;
            String name = "IMG_" + System.currentTimeMillis() + (gif ? ".gif" : ".jpg");
            if (!FileCopier.copy(editor.getContext().getContentResolver().openInputStream(info.getContentUri()), folder, name)) return false;
            editor.insertImage(folder + "/" + name);
            return true;
        } catch (Exception e) {
            ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->onCommitContent", Log.getStackTraceString(e));
            return false;
        }
    }
}
