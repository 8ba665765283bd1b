/*
 * Builds an ordered key-value store from parallel arrays of keys and default values, then decides
 * from the application name alone whether storeEligible is set. keyOrder records each key at its
 * first appearance, while values keeps the last value given for that key. The eligibility checks
 * compare the name with fixed strings and leave storeEligible false for any name not listed.
 * stopped starts false, and within this class only stop() changes it.
 */
package app.diagnostics;

import android.util.Log;

import data.KeyValueStore;
import logging.ErrorLogger;

import java.util.HashMap;

/**
 * The type Config usu gestor app.
 */
public final class StoreAppConfig extends KeyValueStore {
    public boolean storeEligible;
    public boolean stopped;

    /**
     * Instantiates a new Config usu gestor app.
     */
    public StoreAppConfig(String nombApp, String[] clavesPredeter, String[] valoresPredeter){
        super(0);
        values = null;
        keyOrder = null;
        try{
            values = new HashMap<>();
            keyOrder = new HashMap<>();
            // The maps are already assigned at this point, so a null key or value array throws
            // here, is caught, and leaves both maps empty.
            int numClaves = clavesPredeter.length;
            int numValores = valoresPredeter.length;
            int posicClavesProv = 0;
            for(int i = 0; i < numClaves; i++){
                if(clavesPredeter[i] != null){
                    // Only the first appearance of a key gets a position, and null keys are
                    // skipped without using one. Example: keys {"a", null, "a", "b"} with values
                    // {"1", "2"} give keyOrder {0:"a", 1:"b"} and values {a:"", b:""}, because the
                    // second "a" at index 2 overwrites "1" with "" and "b" has no matching value.
                    if(!(((HashMap) values).containsKey(clavesPredeter[i]))){
                        ((HashMap) keyOrder).put(posicClavesProv,clavesPredeter[i]);
                        posicClavesProv++;
                    }
                    // Keys past the end of the value array get an empty string, so a shorter value
                    // array never throws.
                    if(i >= numValores){
                        ((HashMap) values).put(clavesPredeter[i],"");
                    }else{
                        ((HashMap) values).put(clavesPredeter[i],valoresPredeter[i]);
                    }
                }
            }
        }catch (Exception ex){
            ErrorLogger.logError("Error_ML:Lista_MapDat_StrStr:MapDat_StrStr", Log.getStackTraceString(ex));
        }

        storeEligible = false;
        stopped = false;
        try{ //CryptApp,XplorApp,InstantTraductor,LanguageTranslatorFast,CalendarNotes,FlashLight,NoteApp
            // A name can equal at most one of the strings below, so at most one assignment runs
            // and the separate if chains cannot override one another. A null name throws at
            // equals, is caught, and leaves storeEligible false.
            if(nombApp.equals("CryptApp")){
                storeEligible = true; }
            else if(nombApp.equals("XplorApp")){
                storeEligible = true; }
            else if(nombApp.equals("InstantTraductor")){
                storeEligible = true; }
            else if(nombApp.equals("LanguageTranslatorFast")){
                storeEligible = true; }
            else if(nombApp.equals("CalendarNotes")){
                storeEligible = true; }
            else if(nombApp.equals("FlashLight")){
                storeEligible = true; }
            else if(nombApp.equals("NoteApp")){
                storeEligible = true; }

            // Each suffixed name is matched exactly and gets the value set on its own line,
            // independent of the value for its base name.
            if(nombApp.equals("CryptApp_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("XplorApp_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("InstantTraductor_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("LanguageTranslatorFast_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("CalendarNotes_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("FlashLight_Ext")){
                storeEligible = false; }
            else if(nombApp.equals("NoteApp_Ext")){
                storeEligible = true; }

            if(nombApp.equals("RalraBex")){
                storeEligible = true; }
            else if(nombApp.equals("TranslatorApp")){
                storeEligible = true; }
            if(nombApp.equals("AdditionAndSubtraction")){
                storeEligible = true; }
            else if(nombApp.equals("Multiplication_Tables")){
                storeEligible = true; }
            if(nombApp.equals("GameAbc")){
                storeEligible = true; }
            else if(nombApp.equals("GameAbc_SP")){
                storeEligible = false; }
            if(nombApp.equals("Game123")){
                storeEligible = true; }
            else if(nombApp.equals("Game123_SP")){
                storeEligible = false; }
            if(nombApp.equals("GameAbcQuiz")){
                storeEligible = true; }
            else if(nombApp.equals("GameAbcQuiz_SP")){
                storeEligible = false; }
            if(nombApp.equals("Game123Quiz")){
                storeEligible = true; }
            else if(nombApp.equals("Game123Quiz_SP")){
                storeEligible = false; }
        }catch (Exception ex){
            ErrorLogger.logError("Error_MyLibGApps_ConfigUsu_GestorApp:VerifAppPlayStore", Log.getStackTraceString(ex));
        }
    }

    /**
     * Only sets the flag; within this class the constructor is the only place that sets it false.
     */
    public final void stop() { stopped = true; }
}
