/*
 * Opens a tapped file in GVisor_Activity. onFileSelected classifies the path with
 * FileTypeDetector, publishes it as a one-element list through the static FileCopier fields, and
 * starts the viewer only for the type codes listed in the switch. Exceptions from the detector or
 * from starting the activity are logged rather than thrown.
 */
package app.ralrabex.list;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import listeners.ImageTapListener;

import files.FileCopier;
import files.FileTypeDetector;

import logging.ErrorLogger;

import pelmeria.RalraBex.Visor.GVisor_Activity;

public final class VisorLauncher extends ImageTapListener {
    public final NotePagerAdapter owner;

    public VisorLauncher(NotePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onFileSelected(String rutaFichero) {
        Activity activity = owner.activity;

        try {
            int tipo = FileTypeDetector.detectType(rutaFichero);
            final String[] dirección = new String[1];
            dirección[0] = rutaFichero;

            // These statics are set before the type check, so they are replaced even when the type
            // is not opened and no activity starts.
            FileCopier.listReady = true;
            FileCopier.filePaths = dirección;

            Intent ventana = new Intent(activity, GVisor_Activity.class);
            // Only these file type codes are opened in the viewer
            switch (tipo) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    // The extras describe the same one-item list as the statics above: the path,
                    // selected index 0 and a total of 1.
                    ventana.putExtra("Direc", rutaFichero);
                    ventana.putExtra("posSelec", 0);
                    ventana.putExtra("nTotalList", 1);
                    activity.startActivity(ventana);
                    break;

                // This group and the next pass exactly the same extras as the first, so all codes
                // from 6 to 25 behave alike.
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    ventana.putExtra("Direc", rutaFichero);
                    ventana.putExtra("posSelec", 0);
                    ventana.putExtra("nTotalList", 1);
                    activity.startActivity(ventana);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    ventana.putExtra("Direc", rutaFichero);
                    ventana.putExtra("posSelec", 0);
                    ventana.putExtra("nTotalList", 1);
                    activity.startActivity(ventana);
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_FragCryptFile:ReEnviarVisorFiles", Log.getStackTraceString(e));
        }
    }
}
