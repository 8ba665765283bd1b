/*
 * Backs a list view in one of two modes fixed by the constructor used. Mode 0 wraps an
 * AlarmEntryList and shows each entry string in a single label. Mode 1 reads a LanguageData whose
 * indexKeys map a row position to a key, which is then looked up in nationalNames and
 * internationalNames to fill two labels. data and activity are cast per mode on every call, so
 * they must hold the types that mode expects.
 */
package app.ralrabex.list;

import lists.AlarmEntryList;

import logging.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

import language.LanguageData;

import pelmeria.RalraBex.RalraBex_Activity;

public final class IdiomaListAdapter extends BaseAdapter{
    public final int mode;
    /**
     * Holds an AlarmEntryList in mode 0 and a LanguageData in mode 1; being declared Object, a
     * wrong type only shows up as a ClassCastException in getCount or getView.
     */
    public Object data;
    public Activity activity;

    public IdiomaListAdapter(final RalraBex_Activity activity, final AlarmEntryList noteData) {
       mode = 0;
       this.activity = activity;
       data = noteData;
    }
    /**
     * Leaves data and activity null. They must be set to a LanguageData and a RalraBex_Activity
     * before the list is shown, or getCount logs and returns 0.
     */
    public IdiomaListAdapter() {
        mode = 1;
    }

    @Override
    public final int getCount() {
        int size = 0;
        switch (mode){
            case 0:
                // Mode 0 is not guarded: a null or wrongly typed data throws from here to the
                // caller.
                return ((AlarmEntryList)data).count;
            case 1:
            default:
                try {
                    // In mode 1 a null data or failed cast is caught and logged, and the count
                    // stays 0, so the list shows no rows.
                    size = ((HashMap<?, ?>)((LanguageData)data).indexKeys).size();
                }catch (Exception e){
                    ErrorLogger.log("Error_AdaptPs_ListIdioRef_Text:getCount", Log.getStackTraceString(e));
                }
        }
       return size;
    }

    @Override
    public final Object getItem(int position) {
        switch (mode){
            case 0:
                return position;
            case 1:
            default:
                return position;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode){
            case 0:
                return position;
            case 1:
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (mode){
            case 0:
                // This local copy shadows the field for the rest of the branch.
                final Activity activity = this.activity;
                try {
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        view = inflater.inflate(2131427464, (ViewGroup) activity.findViewById(2131230725));
                    }
                    TextView lblIdioma = view.findViewById(2131230932);
                    lblIdioma.setText(((AlarmEntryList)data).getEntry(position));
                } catch (Exception e) {
                    ErrorLogger.log("Error_AdaptGn_ListText:getView", Log.getStackTraceString(e));
                }
                break;
            case 1:
            default:
                // These two casts sit outside the try, so data or activity of the wrong type
                // throws to the caller; a null only fails inside the try, where it is logged.
                LanguageData sc= (LanguageData) data;
                RalraBex_Activity mainActivity = (RalraBex_Activity)this.activity;
                try {
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = inflater.inflate(2131427465, (ViewGroup) mainActivity.findViewById(2131230724));
                    }

                    TextView lblIdioma = view.findViewById(2131230934);
                    TextView lblIdiomaNacionales = view.findViewById(2131230933);

                    String IdioNacio = null;

                    final HashMap<?, ?> hmValue = (HashMap<?, ?>) sc.indexKeys;

                    // The int position is boxed to an Integer for the map lookup, so indexKeys
                    // needs Integer keys; a position outside 0 to size-1 or a missing key leaves
                    // the name null.
                    if (position >= 0) {
                        // Its own try means a failed lookup is logged under a separate tag and the
                        // second label is still filled.
                        try {
                            if (position < hmValue.size()) {
                                IdioNacio = (String) ((HashMap<?, ?>)sc.nationalNames).get(hmValue.get(position));
                            }
                        } catch (Exception e) {
                            ErrorLogger.log("Error_ML:Idiomas_IdiomasRef:ObtMapListRef_NombIdioNacio", Log.getStackTraceString(e));
                        }
                    }
                    // The first label shows the national name and the second one, below, the
                    // international name.
                    lblIdioma.setText(IdioNacio);

                    String IdioInter = null;
                    final HashMap<?, ?> hmInter = (HashMap<?, ?>) sc.indexKeys;

                    if (position >= 0) {
                        try {
                            if (position < hmInter.size()) {
                                IdioInter = (String) ((HashMap<?, ?>)sc.internationalNames).get(hmInter.get(position));
                            }
                        } catch (Exception e) {
                            ErrorLogger.log("Error_ML:Idiomas_IdiomasRef:ObtMapListRef_NombIdioInter", Log.getStackTraceString(e));
                        }
                    }

                    lblIdiomaNacionales.setText(IdioInter);
                } catch (Exception e) {
                    ErrorLogger.log("Error_AdaptPs_ListIdioRef_Text:getView", Log.getStackTraceString(e));
                }
                break;
        }

        return view;
    }
}
