/*
 * Takes results from the activity's launchers and applies them to the note in the rich text
 * editor. A voice-recognition result appends the first recognized phrase to the note's HTML. A
 * picked image, video or audio file is copied from its content URI into one of the editor's media
 * folders, under a sanitized name with a fixed extension, and is then inserted into the editor.
 * Each handler is bound at construction to one activity and one launcher kind, and
 * onActivityResult dispatches on that kind. Each successful change ends with
 * activity.saveChanges(0), and failures are logged through ErrorLogger, some also with a toast.
 */
package alarm;

import android.app.Activity;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jam.RichEditText.RichEditText;

import java.io.InputStream;
import java.util.ArrayList;

import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.R;

import text.FileNameSanitizer;
import files.FileCopier;
import files.FileTypeDetector;
import listener.KeyPreImeListener;
import logging.ErrorLogger;

public final class ActivityResultHandler implements ActivityResultCallback, KeyPreImeListener {
  /**
   * Launcher selector read on each result: 0 voice, 2 image, 3 video; 1 and every other value fall
   * to the audio path.
   */
  public final int kind;
  public final RalraBex_Activity activity;

  public ActivityResultHandler(RalraBex_Activity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object object) {
    // The callback is raw-typed, so the result arrives as Object; a launcher delivering anything
    // other than an ActivityResult would fail this cast before any try block is entered.
    ActivityResult activityResult = (ActivityResult) object;
    // kind tells which launcher delivered this result; any other value is the audio picker
    switch (kind) {
      case 0 -> {
        ReconocimientoVoz(activityResult);
      }
      case 2 -> {
        RAct_InsertImg(activityResult);
      }
      case 3 -> {
        RAct_InsertVideo(activityResult);
      }
      default -> {
        RAct_InsertAudio(activityResult);
      }
    }
  }

  private void ReconocimientoVoz(ActivityResult activityResult) {
    if (activityResult != null) {
      try {
        // A result other than RESULT_OK, such as a cancelled recognizer, leaves
        // the note untouched.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
          try {
            // A missing data intent, a missing extra or an empty list throws here and is caught
            // below, which shows the recognition-error toast and leaves the note unchanged.
            ArrayList<String> result = activityResult.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The separating space goes after the existing HTML, so old text "abc" and phrase
            // "hello" become "abc hello".
            String oldNoteText = ((RichEditText) activity.editors.editText).getHtml() + " ";
            String newNoteText = oldNoteText + result.get(0);
            ((RichEditText) activity.editors.editText).setHtmlText(newNoteText);
            activity.saveChanges(0);
          } catch (Exception e) {
            Toast.makeText(activity.selfActivity.getApplicationContext(), activity.selfActivity.getString(R.string.dialog_error_reco), Toast.LENGTH_SHORT).show();
            ErrorLogger.log("Error_RalraBex:onActivityResult->ReconocimientoVozGoogle", Log.getStackTraceString(e));
          }
        }
      } catch (Exception e) {
        ErrorLogger.log("Error_RalraBex:startVoiceRecognitionActivity->ActivityResultLauncher", Log.getStackTraceString(e));
      }
    }
  }

  private void RAct_InsertImg(ActivityResult result) {
    try {
      // A null data intent skips all work, with no toast and no log.
      if (result.getData() != null) {
        boolean copied = false;
        Uri selectedImage = result.getData().getData();
        String name = selectedImage.getLastPathSegment();
        // lastIndexOf returns -1 when there is no slash, so the +1 keeps the whole segment, while
        // "dir/b.png" gives "b.png".
        name = name.substring(name.lastIndexOf('/') + 1);
        // The colon, semicolon and space are handed to the sanitizer before the name is used in a
        // file path.
        name = FileNameSanitizer.sanitize(name, new String[] {":", ";", " "});
        String destinationFolder = "";
        String destinationFileName = "";

        int type = FileTypeDetector.detectType(name);
        // Detected type 8 is stored as .gif under gifFolder and every other type as .jpg under
        // imageFolder. The extension is always appended, so "b.png" becomes "b.png.jpg".
        if (type == 8) {
          destinationFileName = name + ".gif";
          destinationFolder = activity.editors.editText.gifFolder;

          // Without selfActivity there is no content resolver, so copied stays false and nothing
          // is inserted or saved.
          if (activity.selfActivity != null) {
            try {
              InputStream inputStream = activity.selfActivity.getContentResolver().openInputStream(selectedImage);
              copied = FileCopier.copy(inputStream, destinationFolder, destinationFileName);
            } catch (Exception e) {
              ErrorLogger.log("Error_MLG_Cp:CpFile 7", Log.getStackTraceString(e));
            }
          }
        } else {
          destinationFileName = name + ".jpg";
          destinationFolder = activity.editors.editText.imageFolder;

          if (activity.selfActivity != null) {
            try {
              InputStream inputStream = activity.selfActivity.getContentResolver().openInputStream(selectedImage);
              copied = FileCopier.copy(inputStream, destinationFolder, destinationFileName);
            } catch (Exception e) {
              ErrorLogger.log("Error_MLG_Cp:CpFile 7", Log.getStackTraceString(e));
            }
          }
        }

        // The editor and the note change only after a successful copy; a failed copy has already
        // been logged and leaves everything as it was.
        if (copied) {
          activity.skipResume = true;
          ((RichEditText) activity.editors.editText).insertImage(destinationFolder + "/" + destinationFileName);
          activity.saveChanges(0);
        }
      }
    } catch (Exception e) {
      Toast.makeText(activity.selfActivity.getApplicationContext(), activity.selfActivity.getString(R.string.SYSmsg_error), Toast.LENGTH_SHORT).show();
      ErrorLogger.log("Error_RalraBex:onActivityResult->RAct_InsertImg", Log.getStackTraceString(e));
    }
  }

  private void RAct_InsertVideo(ActivityResult result) {
    try {
      if (result.getData() != null) {
        boolean copied = false;
        Uri selectedVideo = result.getData().getData();
        String name = selectedVideo.getLastPathSegment();
        name = name.substring(name.lastIndexOf('/') + 1);
        name = FileNameSanitizer.sanitize(name, new String[] {":", ";", " "});
        String destinationFileName = "";
        String destinationFolder = "";

        // The detected type is ignored here, and video is always stored as .mp4 under videoFolder.
        FileTypeDetector.detectType(name);
        destinationFileName = name + ".mp4";
        destinationFolder = activity.editors.editText.videoFolder;

        // As on the image path, a missing selfActivity or a failed copy leaves copied false.
        if (activity.selfActivity != null) {
          try {
            InputStream inputStream = activity.selfActivity.getContentResolver().openInputStream(selectedVideo);
            copied = FileCopier.copy(inputStream, destinationFolder, destinationFileName);
          } catch (Exception e) {
            ErrorLogger.log("Error_MLG_Cp:CpFile 7", Log.getStackTraceString(e));
          }
        }

        if (copied) {
          activity.skipResume = true;
          ((RichEditText) activity.editors.editText).insertImage(destinationFolder + "/" + destinationFileName);
          activity.saveChanges(0);
        }
      }
    } catch (Exception e) {
      Toast.makeText(activity.selfActivity.getApplicationContext(), activity.selfActivity.getString(R.string.SYSmsg_error), Toast.LENGTH_SHORT).show();
      ErrorLogger.log("Error_RalraBex:onActivityResult->RAct_InsertVideo", Log.getStackTraceString(e));
    }
  }

  private void RAct_InsertAudio(ActivityResult result) {
    try {
      if (result.getData() != null) {
        boolean copied = false;
        Uri selectedAudio = result.getData().getData();
        String name = selectedAudio.getLastPathSegment();
        name = name.substring(name.lastIndexOf('/') + 1);
        name = FileNameSanitizer.sanitize(name, new String[] {":", ";", " "});
        String destinationFileName = "";
        String destinationFolder = "";

        // Audio is always stored as .mp3 under audioFolder, whatever the detected type.
        FileTypeDetector.detectType(name);
        destinationFileName = name + ".mp3";
        destinationFolder = activity.editors.editText.audioFolder;

        if (activity.selfActivity != null) {
          try {
            InputStream inputStream = activity.selfActivity.getContentResolver().openInputStream(selectedAudio);
            copied = FileCopier.copy(inputStream, destinationFolder, destinationFileName);
          } catch (Exception e) {
            ErrorLogger.log("Error_MLG_Cp:CpFile 7", Log.getStackTraceString(e));
          }
        }

        if (copied) {
          activity.skipResume = true;
          ((RichEditText) activity.editors.editText).insertImage(destinationFolder + "/" + destinationFileName);
          activity.saveChanges(0);
        }
      }
    } catch (Exception e) {
      Toast.makeText(activity.selfActivity.getApplicationContext(), activity.selfActivity.getString(R.string.SYSmsg_error), Toast.LENGTH_SHORT).show();
      ErrorLogger.log("Error_RalraBex:onActivityResult->RAct_InsertAudio", Log.getStackTraceString(e));
    }
  }
}
