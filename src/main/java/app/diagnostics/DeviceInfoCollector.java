/*
 * Gathers identifying and display facts about the running device into the inherited key-value
 * store when it is constructed. The constructor replaces the inherited maps with new HashMaps and
 * stores the activity. It then records the secure Android ID, API level, release string,
 * manufacturer and model, and calls collectScreenInfo, which reads the activity's window service
 * and resources. Every failure is caught and logged, so the store can end up only partly filled.
 */
package app.diagnostics;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import data.KeyValueStore;
import logging.ErrorLogger;

import java.util.HashMap;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Recolector de información del dispositivo
 *
 */
public final class DeviceInfoCollector extends KeyValueStore {

    /**
     * collectScreenInfo reads this field, so the constructor must assign it before that method is
     * called, and it does so before any put.
     */
    public final RalraBex_Activity activity;

    /**
     * Instantiates a new Dat dispositivo.
     *
     * @param superAct the super act
     */
    public DeviceInfoCollector(RalraBex_Activity superAct){
        super(0);
        values = null;
        keyOrder = null;
        try{
            values = new HashMap<>();
            keyOrder = new HashMap<>();
        }catch(Exception ex){
            ErrorLogger.logError("Error_ML:Lista_MapDat_StrStr:MapDat_StrStr",Log.getStackTraceString(ex));
        }
        this.activity = superAct;
        try{
            // All five puts and the screen lookup share one try, so if one throws, the keys after
            // it are not stored while the earlier ones remain.
            put("Id",Settings.Secure.getString(superAct.getContentResolver(), Settings.Secure.ANDROID_ID));
            put("VApi",String.valueOf(Build.VERSION.SDK_INT));
            put("VSoft", Build.VERSION.RELEASE);
            put("Fabricante", Build.MANUFACTURER);
            put("ModeloDisp",Build.MODEL);
            collectScreenInfo();
        }catch(Exception ex){
            ErrorLogger.logError("Error_MyLibGApps_DatDisp:Construc",Log.getStackTraceString(ex));
        }
    }

    /**
     * Obtener dimensión pantalla.
     */
    public final void collectScreenInfo(){
        RalraBex_Activity superAct = this.activity;
        try{
            Point size = new Point();
            WindowManager wm;
            wm = (WindowManager) superAct.getSystemService(Context.WINDOW_SERVICE);
            // getSize fills size with the default display's width and height in pixels; for
            // example x=1080, y=1920 is stored as "1080" and "1920".
            wm.getDefaultDisplay().getSize(size);
            String anchoPant = java.lang.Integer.toString(size.x);
            String altoPant = java.lang.Integer.toString(size.y);
            put("TamAnchoPant",anchoPant);
            put("TamAltoPant",altoPant);
            // The density lookups have their own try, so a failure here keeps the width and height
            // already stored; densityDpi 320 gives "320" and density 2.0f gives "2.0".
            try{
                put("Dpi",
                        Integer.toString(
                                superAct.getResources().getDisplayMetrics().densityDpi));

                String densidadPant = Float.toString(
                        superAct.getResources().getDisplayMetrics().density);
                put("Densidad",densidadPant);
            }catch(Exception e){
                ErrorLogger.logError("Error_MyLibGApps_DatDisp:ObtDimenPant 1",Log.getStackTraceString(e));
            }
        }catch(Exception e){
            ErrorLogger.logError("Error_MyLibGApps_DatDisp:ObtDimenPant",Log.getStackTraceString(e));
        }
    }
}
