/*
 * Handles clicks from the permission dialog and snackbars by switching on an action id fixed at
 * construction. Most ids send one runtime permission request through the manager's activity, using
 * the request codes PermissionManager.onPermissionResult switches on: 0 write storage, 1 camera, 2
 * audio, 3 read storage, 4 notifications. Id 7 dismisses and clears the manager's dialog, and id 8
 * shows the manager's rationale snackbar for its pending request. Each branch catches its own
 * exception and logs it, so a failure never escapes onClick.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import logging.ErrorLogger;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class PermissionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; requestPermission creates ids 0, 3, 4, 5 and 6,
     * showRationaleSnackbar creates 9, 10, 11, 1 and 2, and showPermissionDialog creates 7 and 8.
     */
    public final int actionId;
    /**
     * Supplies the activity that requests go through, plus the dialog and pendingRequest that ids
     * 7 and 8 read.
     */
    public final PermissionManager manager;

    public PermissionClickListener(PermissionManager manager, int actionId) {
        this.actionId = actionId;
        this.manager = manager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Ids come in pairs that send the same request, one from each snackbar builder: 0 and 9
        // write storage, 3 and 10 read storage, 4 and any unlisted id camera, 5 and 1 audio, 6 and
        // 2 notifications.
        switch (this.actionId) {
            case 0: {
                try {
                    // The answer returns under code 0, which onPermissionResult stores in
                    // storageWriteState.
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermEscrituraSD)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 1: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.RECORD_AUDIO"}, 2);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermMicro)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 2: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermNotify)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 3: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermLecturaSD)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 4: {
                try {
                    // Code 1 lands in onPermissionResult's cameraState branch.
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.CAMERA"}, 1);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermCamara)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 5: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.RECORD_AUDIO"}, 2);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermMicro)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 6: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermNotify)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 7: {
                try {
                    // Clearing the field after dismissing means the next showPermissionDialog
                    // finds nothing to dismiss; with no dialog tracked the click does nothing.
                    Dialog dialog = manager.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        manager.dialog = null;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:BtCerrarPerm", Log.getStackTraceString(e));
                    return;
                }
            }
            case 8: {
                try {
                    // pendingRequest was set by showPermissionDialog before this button got its
                    // listener, so the snackbar names the permission the dialog described.
                    manager.showRationaleSnackbar(manager.pendingRequest);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:BtSolicPermi", Log.getStackTraceString(e));
                    return;
                }
            }
            case 9: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermEscrituraSD)", Log.getStackTraceString(e));
                    return;
                }
            }
            case 10: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermLecturaSD)", Log.getStackTraceString(e));
                    return;
                }
            }
            // Reached by id 11, which showRationaleSnackbar attaches for camera, and by any other
            // id outside 0 to 10.
            default: {
                try {
                    ActivityCompat.requestPermissions(manager.activity, new String[]{"android.permission.CAMERA"}, 1);
                    return;
                } catch (Exception e) {
                    ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos.setOnClick(RespPermCamara)", Log.getStackTraceString(e));
                    return;
                }
            }
        }
    }
}
