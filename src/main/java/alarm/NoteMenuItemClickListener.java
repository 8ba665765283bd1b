/*
 * Serves three popup menus, and kind picks which. Kind 0 maps item ids to note actions on the
 * activity. Kind 1 opens the system content picker for images, video or audio, each through its
 * own launcher, then writes the current audio capture mode to the shared key-value store. Any
 * other kind sets the capture mode to 0 or 1, changes the microphone icon to match, writes the
 * mode and saves the app state. Every branch returns true, so the click counts as handled even for
 * an unknown id or a logged exception.
 */
package alarm;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import data.KeyValueStore;
import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class NoteMenuItemClickListener
    implements PopupMenu.OnMenuItemClickListener
{
    public final int kind;
    public final RalraBex_Activity activity;

    public NoteMenuItemClickListener(RalraBex_Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        switch (kind)
        {
        case 0:
            try
            {
                // Ids are checked one after another. An id that matches none of the five does
                // nothing, and true is still returned.
                if (menuitem.getItemId() == 0x7f0800b0)
                {
                    activity.openNoteNode();
                } else
                if (menuitem.getItemId() == 0x7f0800ad)
                {
                    activity.editNote();
                } else
                if (menuitem.getItemId() == 0x7f0800ae)
                {
                    activity.viewNote();
                } else
                if (menuitem.getItemId() == 0x7f0800af)
                {
                    activity.cleanNote();
                } else
                if (menuitem.getItemId() == 0x7f0800b1)
                {
                    activity.showExitDialog();
                }
            }
            catch (Exception exception1)
            {
                ErrorLogger.log("Error_RalraBex:PopUpBtMenuOp->popup.setOnMenuItemClickListener", Log.getStackTraceString(exception1));
            }
            return true;

        case 1:
            try
            {
                if (menuitem.getItemId() == 0x7f0800b8)
                {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    activity.activityLauncher2.launch(intent);
                } else
                if (menuitem.getItemId() == 0x7f0800b9)
                {
                    // Same request for any video type, with the result returned through
                    // activityLauncher3 instead of the image launcher.
                    Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
                    intent1.addCategory("android.intent.category.OPENABLE");
                    intent1.setType("video/*");
                    activity.activityLauncher3.launch(intent1);
                } else
                if (menuitem.getItemId() == 0x7f0800b7)
                {
                    // Same request for any audio type, with the result returned through
                    // activityLauncher4.
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.addCategory("android.intent.category.OPENABLE");
                    intent2.setType("audio/*");
                    activity.activityLauncher4.launch(intent2);
                }
                // Persist the selected audio capture mode
                RalraBexConstants appState = RalraBex_Activity.appState;
                // Runs after every item in this menu, including unknown ids. The mode is written
                // as a decimal string such as "1". This branch does not call appState.save, but
                // the default branch does.
                if (appState != null)
                {
                    KeyValueStore store = appState.store;
                    if (store != null)
                    {
                        store.put("CaptAudio", String.valueOf(activity.captureAudioMode));
                    }
                }
            }
            catch (Exception exception)
            {
                ErrorLogger.log("Error_RalraBex:PopUpBtOpcMicro->popup.setOnMenuItemClickListener", Log.getStackTraceString(exception));
            }
            return true;

        default:
            try
            {
                if (menuitem.getItemId() == 0x7f0800b6)
                {
                    // The mode changes only when the store exists, and the icon with it.
                    RalraBexConstants appState = RalraBex_Activity.appState;
                    if (appState != null && appState.store != null)
                    {
                        // The field and the icon change together, so the button always shows the
                        // mode that is about to be stored. Mode 0 has one icon and mode 1 another.
                        activity.captureAudioMode = 0;
                        activity.micOptionsButton.setImageResource(0x7f0701a0);
                    }
                } else
                if (menuitem.getItemId() == 0x7f0800b5)
                {
                    RalraBexConstants appState = RalraBex_Activity.appState;
                    if (appState != null && appState.store != null)
                    {
                        activity.captureAudioMode = 1;
                        activity.micOptionsButton.setImageResource(0x7f0701a2);
                    }
                }
                // Persist the selected audio capture mode
                RalraBexConstants appState = RalraBex_Activity.appState;
                // Runs even when neither item matched, so after any click the stored value equals
                // captureAudioMode. save is called only after put, so the saved state holds the
                // new value.
                if (appState != null)
                {
                    KeyValueStore store = appState.store;
                    if (store != null)
                    {
                        store.put("CaptAudio", String.valueOf(activity.captureAudioMode));
                        appState.save();
                    }
                }
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:PopUpBtOpcMicro->popup.setOnMenuItemClickListener", Log.getStackTraceString(exception2));
            }
            return true;
        }
    }
}
