/*
 * A Runnable acting on a NotePagerAdapter: mode 0 moves the cursor of owner.current to its end,
 * and any other mode calls updateEditText with the owner's pager. Errors in either path are
 * logged, not thrown, so run never fails.
 */
package app.ralrabex.list;

import android.util.Log;

import logging.ErrorLogger;

public final class ViewRefreshTask implements Runnable {
    public final int mode;
    public final NotePagerAdapter owner;

    public ViewRefreshTask(NotePagerAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                try {
                    owner.current.moveCursorToEnd();
                } catch (Exception e) {
                    ErrorLogger.log("Error_AdaptCalendarNote_MyVistaDeslizante:EspCambIndice", Log.getStackTraceString(e));
                }
                break;

            case 1:
            // Any mode other than 0 falls here, so only 0 selects the cursor move.
            default:
                try {
                    owner.updateEditText(owner.pager);
                } catch (Exception e) {
                    ErrorLogger.log("Error_AdaptCalendarNote_MyVistaDeslizante:RefresViewFinger", Log.getStackTraceString(e));
                }
        }


    }
}
