/*
 * Tracks five runtime permissions under request codes 0 write storage, 3 read storage, 1 camera, 2
 * audio and 4 notifications, each with its own state field. checkPermission is the entry point: it
 * reads the state and calls updatePermissionState, which queries the host activity and, when the
 * grant is missing, calls requestPermission. That method asks the system at once or first shows an
 * indefinite snackbar whose PermissionClickListener action asks later. onPermissionResult records
 * each answer as 2 or 1 and shows a short snackbar. activity and rootView must be set before
 * calls, and every method logs exceptions through ErrorLogger instead of throwing.
 */
package app.permission;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pelmeria.RalraBex.RalraBex_Activity;

public final class PermissionManager {
    /**
     * Grant state for code 2, audio: 0 not checked, 1 not granted, 2 granted; the other four state
     * fields use the same scale.
     */
    public int audioState;
    /**
     * Grant state for code 1, camera.
     */
    public int cameraState;
    /**
     * Host activity used to inflate the dialog, check grants and send requests.
     */
    public RalraBex_Activity activity;
    /**
     * The permission dialog currently tracked, or null; showPermissionDialog replaces it and
     * listener id 7 dismisses and clears it.
     */
    public AlertDialog dialog;
    /**
     * Grant state for code 4, notifications.
     */
    public int notificationState;
    /**
     * Code last shown by showPermissionDialog; listener id 8 passes it to showRationaleSnackbar.
     */
    public int pendingRequest;
    /**
     * Anchor for every snackbar; onPermissionResult still records the state but shows nothing when
     * this is null.
     */
    public View rootView;
    /**
     * Grant state for code 3, read storage.
     */
    public int storageReadState;
    /**
     * Grant state for code 0, write storage.
     */
    public int storageWriteState;

    /**
     * Shows an explanation dialog for one request code, built from the inflated layout, with a
     * close image and a button that leads to the rationale snackbar. Any earlier dialog is
     * dismissed first, so at most one is tracked in dialog. Codes 0 to 4 each set their own text;
     * other codes keep the layout's text but still get both listeners and become pendingRequest.
     */
    public final void showPermissionDialog(int requestCode) {
        RalraBex_Activity host = activity;
        try {
            View layout = ((LayoutInflater) host.getSystemService("layout_inflater")).inflate(2131427389, (ViewGroup) host.findViewById(2131230842));
            ImageView imageView = (ImageView) layout.findViewById(2131230844);
            TextView textView = (TextView) layout.findViewById(2131230845);
            Button button = (Button) layout.findViewById(2131230843);
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setView(layout);
            AlertDialog alertDialog = dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
                dialog = null;
            }
            AlertDialog newDialog = builder.create();
            dialog = newDialog;
            // The window gets a transparent background so only the inflated layout is drawn.
            newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // Code 0 has its own if; the else-if chain below matches none of its branches for 0,
            // so the text set here stays.
            if (requestCode == 0) {
                textView.setText(2131820622);
            }
            if (requestCode == 3) {
                textView.setText(2131820623);
            } else if (requestCode == 1) {
                textView.setText(2131820621);
            } else if (requestCode == 2) {
                textView.setText(2131820620);
            } else if (requestCode == 4) {
                textView.setText(2131820624);
            }
            // The image gets id 7, which closes the dialog; pendingRequest is stored before the
            // button gets id 8, which reads it on click.
            imageView.setOnClickListener(new PermissionClickListener(this, 7));
            pendingRequest = requestCode;
            button.setOnClickListener(new PermissionClickListener(this, 8));
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:DialogInfoUsuPermisos", Log.getStackTraceString(e));
        }
    }

    /**
     * Shows an indefinite snackbar for one code whose action requests that permission when tapped.
     * The action ids differ from those of requestPermission but send the same requests; for
     * example code 1, camera, attaches id 11, which falls to the listener's default camera branch.
     * Codes outside 0 to 4 show nothing.
     */
    public final void showRationaleSnackbar(int requestCode) {
        View view = rootView;
        try {
            if (requestCode == 0) {
                Snackbar snackbar = Snackbar.make(view, 2131820622, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(new PermissionClickListener(this, 9));
                snackbar.show();
                return;
            }
            if (requestCode == 3) {
                Snackbar snackbar = Snackbar.make(view, 2131820623, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(new PermissionClickListener(this, 10));
                snackbar.show();
                return;
            }
            if (requestCode == 1) {
                Snackbar snackbar = Snackbar.make(view, 2131820621, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(new PermissionClickListener(this, 11));
                snackbar.show();
                return;
            }
            if (requestCode == 2) {
                Snackbar snackbar = Snackbar.make(view, 2131820620, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(new PermissionClickListener(this, 1));
                snackbar.show();
                return;
            }
            if (requestCode == 4) {
                Snackbar snackbar = Snackbar.make(view, 2131820624, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(new PermissionClickListener(this, 2));
                snackbar.show();
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos", Log.getStackTraceString(e));
        }
    }

    /**
     * Records the answer to a request sent under one of the five codes. Exactly one entry equal to
     * PERMISSION_GRANTED counts as granted and sets 2 with the granted message; any other array,
     * including an empty one or one with two entries, sets 1 with the denied message. For example
     * code 1 with {0} sets cameraState to 2, and with {-1} or {} sets it to 1. Unknown codes
     * change nothing.
     */
    public final void onPermissionResult(int[] grantResults, int requestCode) {
        View view = rootView;
        try {
            if (requestCode == 0) {
                // Length must be exactly one because every request from this class asks for a
                // single permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageWriteState = 2;
                    if (view != null) {
                        Snackbar.make(view, 2131820640, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                storageWriteState = 1;
                if (view != null) {
                    Snackbar.make(view, 2131820634, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            if (requestCode == 3) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageReadState = 2;
                    if (view != null) {
                        Snackbar.make(view, 2131820641, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                storageReadState = 1;
                if (view != null) {
                    Snackbar.make(view, 2131820635, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            if (requestCode == 1) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraState = 2;
                    if (view != null) {
                        Snackbar.make(view, 2131820639, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                cameraState = 1;
                if (view != null) {
                    Snackbar.make(view, 2131820633, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            if (requestCode == 2) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    audioState = 2;
                    if (view != null) {
                        Snackbar.make(view, 2131820638, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                audioState = 1;
                if (view != null) {
                    Snackbar.make(view, 2131820632, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            if (requestCode == 4) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notificationState = 2;
                    if (view != null) {
                        Snackbar.make(view, 2131820642, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                notificationState = 1;
                if (view != null) {
                    Snackbar.make(view, 2131820636, Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:RequestPermissionsResult", Log.getStackTraceString(e));
        }
    }

    /**
     * Asks for one permission. When shouldShowRequestPermissionRationale returns true, a snackbar with a retry action is shown
     * instead of asking at once. Otherwise the request goes out directly, with the code
     * onPermissionResult switches on. No state field changes here.
     */
    public final void requestPermission(int requestCode) {
        // rootView is used only on the rationale path; the direct request needs only the host.
        View view = rootView;
        RalraBex_Activity host = activity;
        try {
            if (requestCode == 0) {
                // Tapping the snackbar action, id 0, sends this same request, so the rationale
                // delays the request rather than replacing it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Snackbar snackbar = Snackbar.make(view, 2131820622, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(new PermissionClickListener(this, 0));
                    snackbar.show();
                    return;
                }
                ActivityCompat.requestPermissions(host, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                return;
            }
            if (requestCode == 3) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.READ_EXTERNAL_STORAGE")) {
                    Snackbar snackbar = Snackbar.make(view, 2131820623, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(new PermissionClickListener(this, 3));
                    snackbar.show();
                    return;
                }
                ActivityCompat.requestPermissions(host, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
                return;
            }
            if (requestCode == 1) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.CAMERA")) {
                    Snackbar snackbar = Snackbar.make(view, 2131820621, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(new PermissionClickListener(this, 4));
                    snackbar.show();
                    return;
                }
                ActivityCompat.requestPermissions(host, new String[]{"android.permission.CAMERA"}, 1);
                return;
            }
            if (requestCode == 2) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.RECORD_AUDIO")) {
                    Snackbar snackbar = Snackbar.make(view, 2131820620, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(new PermissionClickListener(this, 5));
                    snackbar.show();
                    return;
                }
                ActivityCompat.requestPermissions(host, new String[]{"android.permission.RECORD_AUDIO"}, 2);
                return;
            }
            if (requestCode == 4) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.POST_NOTIFICATIONS")) {
                    Snackbar snackbar = Snackbar.make(view, 2131820624, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(new PermissionClickListener(this, 6));
                    snackbar.show();
                    return;
                }
                ActivityCompat.requestPermissions(host, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4);
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:SolicitarPermisos", Log.getStackTraceString(e));
        }
    }

    // States: 0 = not checked yet, 1 = denied, 2 = granted.
    public final int checkPermission(int requestCode) {
        // Unchecked state 0 triggers a first lookup; state 1 shows the explanation dialog, then
        // looks up again, which sends a fresh request if the grant is still missing; any other
        // state, such as 2, is returned at once. The value returned is the state right after that
        // lookup, so a request just sent still reads 1, since its answer arrives later through
        // onPermissionResult. For example cameraState 0 with no camera grant:
        // updatePermissionState sets 1 and requests, and 1 is returned. Unknown codes and
        // exceptions return -1.
        try {
            if (requestCode == 0) {
                int state = storageWriteState;
                if (state == 0) {
                    updatePermissionState(requestCode);
                    return storageWriteState;
                }
                if (state != 1) {
                    return state;
                }
                // The dialog and then a system prompt or rationale snackbar can both appear here,
                // since updatePermissionState may call requestPermission right after.
                showPermissionDialog(0);
                updatePermissionState(requestCode);
                return storageWriteState;
            }
            if (requestCode == 3) {
                int state = storageReadState;
                if (state == 0) {
                    updatePermissionState(requestCode);
                    return storageReadState;
                }
                if (state != 1) {
                    return state;
                }
                showPermissionDialog(3);
                updatePermissionState(requestCode);
                return storageReadState;
            }
            if (requestCode == 1) {
                int state = cameraState;
                if (state == 0) {
                    updatePermissionState(requestCode);
                    return cameraState;
                }
                if (state != 1) {
                    return state;
                }
                showPermissionDialog(1);
                updatePermissionState(requestCode);
                return cameraState;
            }
            if (requestCode == 2) {
                int state = audioState;
                if (state == 0) {
                    updatePermissionState(requestCode);
                    return audioState;
                }
                if (state != 1) {
                    return state;
                }
                showPermissionDialog(2);
                updatePermissionState(requestCode);
                return audioState;
            }
            // Reaching here means the code is none of 0 to 3, so anything but 4 is reported as -1.
            if (requestCode != 4) {
                return -1;
            }
            int state = notificationState;
            if (state == 0) {
                updatePermissionState(requestCode);
                return notificationState;
            }
            if (state != 1) {
                return state;
            }
            showPermissionDialog(4);
            updatePermissionState(requestCode);
            return notificationState;
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:VerifPermSolic", Log.getStackTraceString(e));
            return -1;
        }
    }

    /**
     * Reads the current grant from the host. Any nonzero result from checkSelfPermission counts as not granted,
     * sets 1 and starts a request immediately. A zero result sets 2 and asks nothing. Unknown
     * codes change nothing.
     */
    public final void updatePermissionState(int requestCode) {
        // Each call re-reads checkSelfPermission, so a stored 2 drops back to 1 when the grant is
        // no longer held.
        RalraBex_Activity host = activity;
        try {
            if (requestCode == 0) {
                if (ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    storageWriteState = 1;
                    // requestPermission may only show a rationale snackbar, so the state stays 1
                    // until onPermissionResult records an answer.
                    requestPermission(requestCode);
                    return;
                } else {
                    // A held grant sends no request and shows nothing.
                    storageWriteState = 2;
                    return;
                }
            }
            if (requestCode == 3) {
                if (ContextCompat.checkSelfPermission(host, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    storageReadState = 1;
                    requestPermission(requestCode);
                    return;
                } else {
                    storageReadState = 2;
                    return;
                }
            }
            if (requestCode == 1) {
                if (ContextCompat.checkSelfPermission(host, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    cameraState = 1;
                    requestPermission(requestCode);
                    return;
                } else {
                    cameraState = 2;
                    return;
                }
            }
            if (requestCode == 2) {
                if (ContextCompat.checkSelfPermission(host, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    audioState = 1;
                    requestPermission(requestCode);
                    return;
                } else {
                    audioState = 2;
                    return;
                }
            }
            if (requestCode == 4) {
                if (ContextCompat.checkSelfPermission(host, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    notificationState = 1;
                    requestPermission(requestCode);
                } else {
                    notificationState = 2;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_ML:V_VerifPermisos:VerifPermisos", Log.getStackTraceString(e));
        }
    }
}
