/*
 * Keeps two promo slots, each a status plus a day of the year, in a colon-separated text file with
 * a second copy in a backup directory. load() reads the file and, when it is missing, uses
 * restoreBackup(), which copies the backup into place and loads again. checkEnabled() then ages
 * and promotes the slots against today's date and persists each change through save(), which
 * rewrites both copies. checkEnabled() changes nothing until a load or save has set loaded.
 */
package app.promo;

import logging.ErrorLogger;

import files.FileUtil;

import android.util.Log;

import java.io.File;
import java.util.Calendar;

public final class PromoState {
    /**
     * checkEnabled() treats statuses -1, 0, 1 and 2. A slot at 2 is dated by its day field, a
     * Calendar.DAY_OF_YEAR value.
     */
    public int firstStatus;
    public int secondStatus;
    public int firstDay;
    public int secondDay;
    public boolean loaded;
    public String storageDir;
    public String fileName;
    public boolean ready;
    public String backupDir;
    public boolean verified;
    public boolean enabled;

    /**
     * Reads the stored promo state, restoring it from the backup copy when the file is missing.
     */
    public final void load(){
        try {
            File f = new File(storageDir, fileName);
            // A missing file triggers the backup restore, which calls load() again only after a
            // successful copy, so the recursion ends once the file exists.
            if (!f.exists()) {
                loaded = false;
                restoreBackup();
            } else {
                long len = f.length();
                // An empty file still counts as loaded and leaves every field at its current
                // value.
                if (len > 0) {
                    String content = FileUtil.readText(f, (int)len);
                    if (content != null) {
                        // Fields fill in order, so "2:-1:40" sets the first three and leaves
                        // secondDay unchanged. A parse failure in those three fields jumps to the
                        // outer catch, leaving loaded unchanged.
                        String[] parts = content.split(":");
                        if (parts.length >= 1) firstStatus = Integer.parseInt(parts[0]);
                        if (parts.length >= 2) secondStatus = Integer.parseInt(parts[1]);
                        if (parts.length >= 3) firstDay = Integer.parseInt(parts[2]);
                        if (parts.length >= 4) {
                            // If the last field does not parse, its final character is dropped and
                            // parsing is retried, so "12x" yields 12.
                            try { secondDay = Integer.parseInt(parts[3]); }
                            catch (Exception ex) { secondDay = Integer.parseInt(parts[3].substring(0, parts[3].length() - 1)); }
                        }
                    }
                }
                loaded = true;
            }
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:CargarFilePromo", Log.getStackTraceString(e)); }
    }
    public final boolean checkEnabled(){
        try {
            if (loaded){
                boolean verificado = false;
                if ((firstStatus==-1)&&(secondStatus==-1)){
                    enabled = false;
                    verified = false;
                    ready = false;
                } else {
                    Calendar c = Calendar.getInstance();
                    int diaActual = c.get(Calendar.DAY_OF_YEAR);
                    if (firstStatus==2){
                        // A slot at 2 dated today marks the check as verified; one more than five
                        // days old drops back to -1 and is saved.
                        if (diaActual==firstDay){
                            verificado = true;
                        } else if (diaActual>firstDay){
                            if ((diaActual-firstDay)>5){
                                firstStatus = -1; save();
                            }
                        } else {
                            // This wraps across the year end on a 365-day year: firstDay 362 and
                            // today 3 give 365-362+3 = 6, which is over five, so the slot expires.
                            if (((365-firstDay)+diaActual)>5){
                                firstStatus = -1; save();
                            }
                        }
                    }
                    if (secondStatus==2){
                        if (diaActual==secondDay){
                            verificado = true;
                        } else if (diaActual>secondDay){
                            if ((diaActual-secondDay)>5){
                                secondStatus = -1; save();
                            }
                        } else {
                            if (((365-secondDay)+diaActual)>5){
                                secondStatus = -1; save();
                            }
                        }
                    }
                    // A slot at 1 is promoted to 2 only when the other slot is not already at 2.
                    // Because the first slot is checked first, at most one slot is promoted per
                    // call.
                    if (firstStatus==1){
                        if ((secondStatus==-1)||(secondStatus==0)||(secondStatus==1)){
                            // save() stamps today into the day of every slot whose status is 2, so
                            // saving one slot's change also redates the other slot if it is at 2.
                            firstStatus=2; save();
                            verificado=true;
                        }
                    }
                    if (secondStatus==1){
                        if ((firstStatus==-1)||(firstStatus==0)||(firstStatus==1)){
                            secondStatus=2; save();
                            verificado=true;
                        }
                    }
                    // enabled becomes true only when a slot is at 2 and nothing in this call
                    // matched today or promoted a slot, so a freshly dated slot enables from the
                    // next day until it expires. verified and ready become true in both outcomes.
                    if ((((firstStatus==2)||(secondStatus==2))&&(!verificado))){
                        enabled = true;
                        verified = true;
                        ready = true;
                    } else {
                        enabled = false;
                        verified = true;
                        ready = true;
                    }
                }
            }
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:VerifEstPromo", Log.getStackTraceString(e)); }
        return enabled;
    }
    public final void restoreBackup(){
        String s = fileName;
        try {
            File f = new File(backupDir, s);
            if (f.exists()){
                FileUtil fm = new FileUtil(1);
                String path = storageDir+"/"+s;
                boolean copied = false;
                try {
                    File target = new File(path);
                    if (!target.exists()) {
                        FileUtil.createFile(path);
                    }
                    if (f.exists()) {
                        copied = fm.copy(f, target);
                    }
                } catch (Exception e) { ErrorLogger.logError("Error_MLG_Files:CpFile 4", Log.getStackTraceString(e)); }
                // load() runs again only after a successful copy; a failed or thrown copy leaves
                // loaded false.
                if (copied){
                    load();
                }
            }
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:VerifCpSeg", Log.getStackTraceString(e)); }
    }
    public final void save(){
        String s = storageDir;
        try {
            Calendar c = Calendar.getInstance();
            int hoyDia = c.get(Calendar.DAY_OF_YEAR);
            if (firstStatus==2) firstDay = hoyDia;
            if (secondStatus==2) secondDay = hoyDia;
            File f = new File(s, ".AdPromo");
            if (f.exists()){
                // Written to .AdPromo in storageDir as status1:status2:day1:day2, for example
                // 2:-1:40:0.
                FileUtil.writeText(firstStatus + ":" + secondStatus + ":" + firstDay + ":" + secondDay, f, false);
                loaded = true;
            } else {
                File d = new File(s);
                if (!d.isDirectory()) {
                    d.mkdirs();
                }
                f.createNewFile();
                FileUtil.writeText(firstStatus + ":" + secondStatus + ":" + firstDay + ":" + secondDay, f, false);
                loaded = true;
            }
            // The backup is written only after the main write succeeds, since an exception there
            // skips straight to the catch.
            saveBackup();
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:GuardarPromo", Log.getStackTraceString(e)); }
    }
    public final void saveBackup(){
        String s = backupDir;
        try {
            File f = new File(s, ".AdPromo");
            if (f.exists()){
                FileUtil.writeText(firstStatus + ":" + secondStatus + ":" + firstDay + ":" + secondDay, f, false);
            } else {
                File d = new File(s);
                if (!d.isDirectory()){
                    d.mkdirs();
                }
                f.createNewFile();
                FileUtil.writeText(firstStatus + ":" + secondStatus + ":" + firstDay + ":" + secondDay, f, false);
            }
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:GuardarPromoCpSeg", Log.getStackTraceString(e)); }
    }
    public final boolean isVersionValid(){
        try {
            // Returns false only when neither flag is set, which is the case before checkEnabled()
            // has set them or after it found both slots at -1.
            if ((!verified)&&(!ready)){
                return false;
            }
        } catch (Exception e) { ErrorLogger.logError("Error_MyLibGApps_AdPromo:VerifVerPromo", Log.getStackTraceString(e)); }
        return true;
    }
}
