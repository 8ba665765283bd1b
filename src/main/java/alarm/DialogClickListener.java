/*
 * Routes each button press from the activity's dialogs to one action, chosen by the number fixed
 * when the listener is built. Numbers 0 to 28 have their own branch, and any other value removes
 * the promotion. All state lives on the shared RalraBex_Activity and on the static
 * RalraBex_Activity.appState, whose settings store takes string values under fixed keys and is
 * written out by save. Most branches dismiss activity.mainDialog and then null it. Settings edited
 * in the configuration dialog stay on activity fields until action 10 runs saveConfig, which
 * stores them and may restart the app. Every branch catches its own exceptions and logs them or
 * shows a toast, so none escape onClick.
 */
package alarm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import files.FileUris;

import imaging.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pelmeria.RalraBex.RalraBex_Activity;

import logging.ErrorLogger;

import files.FileTypeDetector;

/**
 * Click handler shared by the activity's dialogs; the action number selects which button was pressed.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is set once in the constructor, so each instance always
     * runs the same branch.
     */
    public final int action;
    /**
     * Shared activity whose fields hold the dialogs, views and pending settings that every branch
     * reads and writes.
     */
    public final RalraBex_Activity activity;

    /**
     * The listener keeps no state beyond these two fields, so several views with the same action
     * can share one instance.
     */
    public DialogClickListener(RalraBex_Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case wraps its work in its own try block and logs with a tag naming the dialog and
        // button, so a failure in one branch does not affect later clicks.
        switch (action) {
            case 0: {
                try {
                    // mainDialog is nulled after dismiss so that later code can test for null to
                    // see whether a dialog is still showing.
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogSalir->btCancelar", Log.getStackTraceString(e));
                }
                break;
            }
            case 1: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                    // exitApp runs whether or not a dialog was showing, but it is skipped if
                    // dismiss threw, because the catch ends the branch.
                    activity.exitApp();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogSalir->btAceptar", Log.getStackTraceString(e));
                }
                break;
            }
            case 2: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                        // promoImageView is cleared only when a dialog was showing; if mainDialog
                        // was already null, it keeps its value.
                        activity.promoImageView = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->btCancelar", Log.getStackTraceString(e));
                }
                break;
            }
            case 3: {
                try {
                    // Only two app names have a visit action; for any other name nothing opens,
                    // yet promoVisited is still set to 1.
                    if (RalraBex_Activity.appState.appName.equals("CryptApp")) {
                        activity.VisitRalraBex(null);
                    } else if (RalraBex_Activity.appState.appName.equals("XplorApp")) {
                        activity.VisitTranslatorApp(null);
                    }
                    RalraBex_Activity.promoVisited = 1;
                    System.currentTimeMillis();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->BtIvValorar", Log.getStackTraceString(e));
                }
                break;
            }
            case 4: {
                try {
                    // bitmap and drawable are cleared first, so the PNG written below can only
                    // come from the drawable loaded here for the current app name.
                    BitmapLoader logo = new BitmapLoader(1, false);
                    logo.bitmap = null;
                    logo.drawable = null;
                    if (RalraBex_Activity.appState.appName.equals("CryptApp")) {
                        // Each listed app name has its own drawable resource id on selfActivity;
                        // these seven names are the only ones that load a logo.
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165551));
                    } else if (RalraBex_Activity.appState.appName.equals("XplorApp")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165556));
                    } else if (RalraBex_Activity.appState.appName.equals("InstantTraductor")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165553));
                    } else if (RalraBex_Activity.appState.appName.equals("LanguageTranslatorFast")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165554));
                    } else if (RalraBex_Activity.appState.appName.equals("CalendarNotes")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165550));
                    } else if (RalraBex_Activity.appState.appName.equals("FlashLight")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165552));
                    } else if (RalraBex_Activity.appState.appName.equals("NoteApp")) {
                        logo.loadDrawable(activity.selfActivity.getDrawable(2131165555));
                    }

                    // With no matching app name, no drawable is loaded and logo.bitmap keeps the
                    // null set above. The cast and compress then throw into the outer catch, which
                    // shows the error toast and logs. PNG is lossless, so the quality value 100
                    // has no effect on the output.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ((Bitmap) logo.bitmap).compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // The logo is written under a fixed name in storagePath, so each share
                    // overwrites the previous file.
                    File file = new File(RalraBex_Activity.appState.storagePath + "/logo.png");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // If createNewFile returns false, the file still does not exist and the branch
                    // ends with no toast and no share; if it throws, the outer catch shows the
                    // toast.
                    if (file.exists()) {
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(baos.toByteArray());
                        } catch (IOException e) {
                            Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820671), Toast.LENGTH_SHORT).show();
                            // This break leaves the whole switch, so a failed write shows the
                            // toast and skips the share without logging anything.
                            break;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.setPackage("com.whatsapp");
                            // EXTRA_TEXT pairs the same message resource with a store address
                            // chosen by app name; an unlisted name sends only the image.
                            boolean cryptApp = RalraBex_Activity.appState.appName.equals("CryptApp");
                            String resourceString;
                            if (cryptApp) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=one.acmeapps.CryptApp");
                            } else if (RalraBex_Activity.appState.appName.equals("XplorApp")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.XplorApp");
                            } else if (RalraBex_Activity.appState.appName.equals("InstantTraductor")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.InstantTraductor");
                            } else if (RalraBex_Activity.appState.appName.equals("LanguageTranslatorFast")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.InstantTraductorLight");
                            } else if (RalraBex_Activity.appState.appName.equals("CalendarNotes")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.CalendarNotes");
                            } else if (RalraBex_Activity.appState.appName.equals("FlashLight")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.FlashLight");
                            } else if (RalraBex_Activity.appState.appName.equals("NoteApp")) {
                                resourceString = activity.selfActivity.getString(2131820779);
                                intent.putExtra(Intent.EXTRA_TEXT, resourceString + "\nhttps://play.google.com/store/apps/details?id=acmeapps.NoteApp");
                            }

                            // The image is passed as a URI that FileUris builds for the logo file
                            // from the application context.
                            intent.putExtra(Intent.EXTRA_STREAM, FileUris.getUri(activity.getApplicationContext(), file));
                            // A VmPolicy built with no options enables no checks. setVmPolicy
                            // applies it to the whole process, replacing any policy that was
                            // active before the chooser starts.
                            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
                            StrictMode.setVmPolicy(policy);
                            // The send intent is limited to one fixed package and wrapped in a
                            // chooser titled from a string resource; promoVisited becomes 2 only
                            // if startActivity returns without throwing.
                            activity.startActivity(Intent.createChooser(intent, activity.selfActivity.getString(2131820733)));
                            RalraBex_Activity.promoVisited = 2;
                            System.currentTimeMillis();
                        } catch (Exception e) {
                            Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820671), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820671), Toast.LENGTH_SHORT).show();
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->BtIvInvitarAmigo", Log.getStackTraceString(e));
                }
                break;
            }
            case 5: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                        activity.promoImageView = null;
                    }
                    // The dialog is dismissed before the worker starts, and WorkerThread receives
                    // the activity and the value 3.
                    new app.diagnostics.WorkerThread(activity, 3).start();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->BtIvPago", Log.getStackTraceString(e));
                }
                break;
            }
            case 6: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                        activity.promoImageView = null;
                    }
                    // The current dialog is dismissed first, so showVerifyCodeDialog opens with
                    // mainDialog already null.
                    activity.showVerifyCodeDialog();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->BtIvCodigo", Log.getStackTraceString(e));
                }
                break;
            }
            case 7: {
                try {
                    // Shows the dialog tagged DialogInfoIdDisp through otherAction and leaves
                    // mainDialog open underneath.
                    activity.otherAction.show(null, "DialogInfoIdDisp");
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogQuitarPubli->tvDialogQuitarPubli_InfoIdDisp", Log.getStackTraceString(e));
                }
                break;
            }
            case 8: {
                try {
                    // optionRow1Open, not the row's visibility, decides which way the toggle goes.
                    // The flag, the row visibility and the arrow icon must change together, or
                    // later presses toggle the wrong way.
                    if (!activity.optionRow1Open) {
                        activity.optionRow1.setVisibility(View.VISIBLE);
                        activity.configIcon1.setImageResource(2131165588);
                        activity.optionRow1Open = true;
                    } else {
                        activity.optionRow1.setVisibility(View.GONE);
                        activity.configIcon1.setImageResource(2131165589);
                        activity.optionRow1Open = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:btLLDesplConfigSelecIdio", Log.getStackTraceString(e));
                }
                break;
            }
            case 9: {
                try {
                    // Cancel path of the configuration dialog. loadConfig runs first; then
                    // drawImages on all three editors follows activity.showLines when settings
                    // exist, and is forced to true when appState or its settings are missing.
                    activity.loadConfig();

                    RalraBexConstants appState = RalraBex_Activity.appState;
                    if (appState != null && appState.settings != null) {
                        if (activity.showLines == 1) {
                            // Example: showLines 1 gives drawImages true on all three editors; 0
                            // or any other value gives false.
                            activity.editors.previous.drawImages = true;
                            activity.editors.current.drawImages = true;
                            activity.editors.next.drawImages = true;
                        } else {
                            activity.editors.previous.drawImages = false;
                            activity.editors.current.drawImages = false;
                            activity.editors.next.drawImages = false;
                        }
                    } else {
                        activity.editors.previous.drawImages = true;
                        activity.editors.current.drawImages = true;
                        activity.editors.next.drawImages = true;
                    }

                    // postInvalidate queues a redraw of each editor, so the new drawImages value
                    // shows even when this runs off the UI thread.
                    activity.editors.previous.postInvalidate();
                    activity.editors.current.postInvalidate();
                    activity.editors.next.postInvalidate();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btCancelar", Log.getStackTraceString(e));
                }

                // The dismiss sits in its own try block, so the dialog closes even when reloading
                // the configuration failed.
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btCancelar 2", Log.getStackTraceString(e));
                }

                break;
            }
            case 10: {
                // Save path of the configuration dialog; saveConfig stores the pending fields and
                // also closes the dialog.
                saveConfig(view);
                break;
            }
            case 11: {
                try {
                    if (!activity.optionRow2Open) {
                        // Same toggle pattern as action 8, applied to the second row with its own
                        // flag and icon.
                        activity.optionRow2.setVisibility(View.VISIBLE);
                        activity.configIcon2.setImageResource(2131165588);
                        activity.optionRow2Open = true;
                    } else {
                        activity.optionRow2.setVisibility(View.GONE);
                        activity.configIcon2.setImageResource(2131165589);
                        activity.optionRow2Open = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:btLLDesplConfigNotas", Log.getStackTraceString(e));
                }
                break;
            }
            case 12: {
                try {
                    if (!activity.optionRow3Open) {
                        activity.optionRow3.setVisibility(View.VISIBLE);
                        activity.configIcon3.setImageResource(2131165588);
                        activity.optionRow3Open = true;
                    } else {
                        activity.optionRow3.setVisibility(View.GONE);
                        activity.configIcon3.setImageResource(2131165589);
                        activity.optionRow3Open = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:btLLDesplConfigCalendar", Log.getStackTraceString(e));
                }
                break;
            }
            case 13: {
                try {
                    if (!activity.optionRow4Open) {
                        activity.optionRow4.setVisibility(View.VISIBLE);
                        activity.configIcon4.setImageResource(2131165588);
                        activity.optionRow4Open = true;
                    } else {
                        activity.optionRow4.setVisibility(View.GONE);
                        activity.configIcon4.setImageResource(2131165589);
                        activity.optionRow4Open = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:btLLDesplConfigCaptVoz", Log.getStackTraceString(e));
                }
                break;
            }
            case 14: {
                try {
                    // cpPirataShown is reset together with the dialog reference, and only when
                    // that dialog existed.
                    if (activity.cpPirataDialog != null) {
                        activity.cpPirataDialog.dismiss();
                        activity.cpPirataDialog = null;
                        activity.cpPirataShown = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogInfoCpPirata->btIVCancelar", Log.getStackTraceString(e));
                }
                break;
            }
            case 15: {
                try {
                    // Only the activity field changes here. saveConfig compares it with the stored
                    // OcultarBarraNavega value and applies the change when the user saves.
                    if (activity.hideNavSwitch.isChecked()) {
                        activity.hideNavBarFlag = 1;
                    } else {
                        activity.hideNavBarFlag = 0;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btSwitch_OcultarBarraNavega", Log.getStackTraceString(e));
                }
                break;
            }
            case 16: {
                try {
                    // Mode 0 highlights captureModeOn and dims captureModeOff, and action 17 does
                    // the reverse. The mode is stored, and micIcon updated, only when saveConfig
                    // runs.
                    activity.captureAudioMode = 0;
                    activity.captureModeOn.setBackgroundResource(2131034135);
                    activity.captureModeOff.setBackgroundResource(2131034230);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->imgMicroManu", Log.getStackTraceString(e));
                }
                break;
            }
            case 17: {
                try {
                    activity.captureAudioMode = 1;
                    activity.captureModeOn.setBackgroundResource(2131034230);
                    activity.captureModeOff.setBackgroundResource(2131034135);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->imgMicroAuto", Log.getStackTraceString(e));
                }
                break;
            }
            case 18: {
                try {
                    // Identical to action 9 except for the log tags; a change to one copy belongs
                    // in the other as well.
                    activity.loadConfig();

                    RalraBexConstants appState = RalraBex_Activity.appState;
                    if (appState != null && appState.settings != null) {
                        if (activity.showLines == 1) {
                            activity.editors.previous.drawImages = true;
                            activity.editors.current.drawImages = true;
                            activity.editors.next.drawImages = true;
                        } else {
                            activity.editors.previous.drawImages = false;
                            activity.editors.current.drawImages = false;
                            activity.editors.next.drawImages = false;
                        }
                    } else {
                        activity.editors.previous.drawImages = true;
                        activity.editors.current.drawImages = true;
                        activity.editors.next.drawImages = true;
                    }

                    activity.editors.previous.postInvalidate();
                    activity.editors.current.postInvalidate();
                    activity.editors.next.postInvalidate();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btIVCancelar", Log.getStackTraceString(e));
                }

                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btIVCancelar 2", Log.getStackTraceString(e));
                }

                break;
            }
            case 19: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogAlarmActiva->BtCerrar", Log.getStackTraceString(e));
                }
                break;
            }
            case 20: {
                try {
                    // A match swaps the setup panel for the change panel. A mismatch does nothing
                    // and shows no message. The comparison is exact and case-sensitive.
                    if (activity.passwordField.getText().toString().equals(activity.readAccessPassword())) {
                        activity.passwordSetupPanel.setVisibility(View.GONE);
                        activity.passwordChangePanel.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->btAccesoCambContraApp", Log.getStackTraceString(e));
                }
                break;
            }
            case 21: {
                try {
                    // The check compares by identity with the shared PasswordTransformationMethod
                    // instance. Any other transformation, including none, counts as visible and is
                    // switched to masked.
                    if (activity.passwordField.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                        activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        activity.passwordToggleNew.setImageResource(2131165622);
                    } else {
                        activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        activity.passwordToggleNew.setImageResource(2131165604);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->btDesOcultarPasswordActual", Log.getStackTraceString(e));
                }
                break;
            }
            case 22:
                togglePasswordVisibility(view);
                break;
            case 23:
                closePasswordDialog(view);
                break;
            case 24:
                acceptPassword(view);
                break;
            case 25: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->BtCancel", Log.getStackTraceString(e));
                }
                break;
            }
            case 26:
                showDeveloperInfo(view);
                break;
            case 27:
                cancelInfoDialog(view);
                break;
            case 28:
                sendInviteEmail(view);
                break;
            // Any action outside 0 to 28, including negative values, lands here: the dialog closes
            // and removePromo runs.
            default: {
                try {
                    if (activity.mainDialog != null) {
                        activity.mainDialog.dismiss();
                        activity.mainDialog = null;
                    }
                    activity.removePromo();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogInfoApp->LLQuitarPubli", Log.getStackTraceString(e));
                }
                break;
            }
        }
    }

    /**
     * Copies each pending setting from the activity into appState.settings in fixed steps. Each
     * step has its own try block, so one failing step does not stop the rest. It then saves once
     * and restarts the app if the language or the title font changed. A missing appState or
     * settings shows an error toast and stores nothing, but the dialog is still dismissed at the
     * end.
     */
    private final void saveConfig(View view) {
        try {
            RalraBexConstants appState = RalraBex_Activity.appState;
            if (appState == null || appState.settings == null) {
                Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820654), Toast.LENGTH_SHORT).show();
            } else {
                // languageIndex is the dialog's choice and uiLanguageIndex the one in use; equal
                // values skip the language step entirely.
                int dialogLangIndex = activity.languageIndex;
                int currentLangIndex = activity.uiLanguageIndex;
                boolean needToRestart = false;

                if (dialogLangIndex != currentLangIndex) {
                    // uiLanguageIndex takes the raw index before the auto remap below. It is
                    // updated even when languageList is null and nothing is stored. Example:
                    // choosing index 4 whose code is auto sets uiLanguageIndex to 4 but stores
                    // Idioma as 0.
                    activity.uiLanguageIndex = dialogLangIndex;

                    try {
                        if (activity.languageList != null) {
                            try {
                                String translatorLang = activity.languageList.getLanguageCode(dialogLangIndex);
                                // automatic detection is stored as index 0
                                if (translatorLang == null || translatorLang.equals("auto")) {
                                    dialogLangIndex = 0;
                                }
                            } catch (Exception e) {
                                ErrorLogger.log("Error_ML:Idiomas_Idiomas:GuardarIdioma", Log.getStackTraceString(e));
                                // A failed lookup falls back to 0, the same as auto, so the
                                // setting is still written and a restart still follows.
                                dialogLangIndex = 0;
                            }

                            appState.settings.putValue("Idioma", String.valueOf(dialogLangIndex));
                            needToRestart = true;
                        } else {
                            Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820654), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 1", Log.getStackTraceString(e));
                    }
                }

                try {
                    // showLines is stored as a decimal string, like every other value in this
                    // method.
                    RalraBex_Activity.appState.settings.putValue("VistaLineas", String.valueOf(activity.showLines));
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 2", Log.getStackTraceString(e));
                }

                // CaptAudio
                try {
                    RalraBex_Activity.appState.settings.putValue("CaptAudio", String.valueOf(activity.captureAudioMode));
                    // micIcon shows one image for mode 0 and another for any other mode, so the
                    // main screen reflects the saved mode at once.
                    activity.micIcon.setImageResource(activity.captureAudioMode == 0 ? 2131165600 : 2131165602);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 3", Log.getStackTraceString(e));
                }

                // TamText
                try {
                    // textSize is applied to all three editors and shown in textSizeLabel before
                    // it is stored, which keeps the screen and the setting in step.
                    activity.editors.previous.setTextSize(activity.textSize);
                    activity.editors.current.setTextSize(activity.textSize);
                    activity.editors.next.setTextSize(activity.textSize);
                    activity.textSizeLabel.setText(String.valueOf(activity.textSize));
                    RalraBex_Activity.appState.settings.putValue("TamText", String.valueOf(activity.textSize));
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 4", Log.getStackTraceString(e));
                }

                // TipografiaTexto
                try {
                    // applyRichTextFontSizes runs before the font index is stored; if it throws,
                    // TipografiaTexto is not written.
                    activity.applyRichTextFontSizes();
                    RalraBex_Activity.appState.settings.putValue("TipografiaTexto", String.valueOf(activity.textFontIndex));
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 5", Log.getStackTraceString(e));
                }

                // TipoFechaCal
                try {
                    // The date type is stored first. Only the values 0 and 1 are copied to
                    // firstDayOfWeek; any other value leaves it unchanged. refreshWeekNames runs
                    // either way.
                    RalraBex_Activity.appState.settings.putValue("TipoFechaCal", String.valueOf(activity.calendarDateType));
                    CalendarView calendar = activity.calendarView;
                    int dateType = activity.calendarDateType;
                    if (dateType >= 0 && dateType <= 1) {
                        calendar.firstDayOfWeek = dateType;
                    }
                    calendar.refreshWeekNames();
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 6", Log.getStackTraceString(e));
                }

                // FormCal
                try {
                    RalraBex_Activity.appState.settings.putValue("FormCal", String.valueOf(activity.calendarFormat));
                    CalendarView calendar = activity.calendarView;
                    // The range test reads the calendar's current weekDayFormat, not the new
                    // value. When that value lies in 0 to 3 it is replaced by calendarFormat;
                    // otherwise it stays as it is.
                    if (calendar.weekDayFormat >= 0 && calendar.weekDayFormat <= 3) {
                        calendar.weekDayFormat = activity.calendarFormat;
                    }
                    // dateLabel is reformatted with the newly chosen calendarFormat even when
                    // weekDayFormat was not replaced.
                    activity.dateLabel.setText(FileTypeDetector.format(calendar.getSelectedDate(), activity.calendarFormat));

                    String dayName;
                    try {
                        // Maps the weekday number onto longWeekNames, whose order starts at
                        // weekday 2. Values 2 to 8 give indices 0 to 6, and 1 or less is first
                        // rewritten to 8, giving index 6. This rewrite changes calendar.selectedWeekday
                        // itself. An index outside the array leaves the label empty.
                        if (calendar.selectedWeekday <= 1) {
                            calendar.selectedWeekday = 8;
                        }
                        dayName = calendar.longWeekNames[calendar.selectedWeekday - 2];
                    } catch (Exception e) {
                        dayName = "";
                    }
                    // monthLabel receives the weekday name, or an empty string when the lookup
                    // failed.
                    activity.monthLabel.setText(dayName);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 7", Log.getStackTraceString(e));
                }

                // OcultarBarraNavega
                try {
                    // The stored value is parsed as an int; a missing or non-numeric value throws
                    // to the catch, so the flag is neither stored nor applied. Example: stored 1
                    // with flag 0 stores 0 and calls setImmersiveMode(true); equal values do
                    // nothing.
                    int currentVal = Integer.parseInt(RalraBex_Activity.appState.settings.getValue("OcultarBarraNavega"));
                    if (activity.hideNavBarFlag != currentVal) {
                        RalraBex_Activity.appState.settings.putValue("OcultarBarraNavega", String.valueOf(activity.hideNavBarFlag));
                        if (activity.hideNavBarFlag == 0) {
                            activity.setImmersiveMode(true);
                        } else {
                            activity.hideNavigationBar(true);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 7", Log.getStackTraceString(e));
                }

                // TipografiaApp
                try {
                    // A changed title font is stored and forces a restart, just as a language
                    // change does; a stored value that cannot be parsed skips this step.
                    int codigo = Integer.parseInt(RalraBex_Activity.appState.settings.getValue("TipografiaApp"));
                    if (activity.titleFontIndex != codigo) {
                        RalraBex_Activity.appState.settings.putValue("TipografiaApp", String.valueOf(activity.titleFontIndex));
                        needToRestart = true;
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar.setOnClickListener 8", Log.getStackTraceString(e));
                }

                // save runs once, after every putValue above and before restartApp, so all the
                // values are saved before the restart is requested.
                RalraBex_Activity.appState.save();

                if (needToRestart) {
                    activity.restartApp();
                }
            }
        } catch (Exception e) {
            // Reached only for errors outside the per-step try blocks, such as a failing save or
            // restartApp; the error toast is shown and the dialog still closes below.
            Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820654), Toast.LENGTH_SHORT).show();
            ErrorLogger.log("Error_RalraBex:DialogConfig->btGuardar", Log.getStackTraceString(e));
        }

        // This runs after both success and failure, so the configuration dialog closes on save
        // whether or not the steps above succeeded.
        try {
            if (activity.mainDialog != null) {
                activity.mainDialog.dismiss();
                activity.mainDialog = null;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogConfig-> btGuardar 2", Log.getStackTraceString(e));
        }
    }

    /**
     * Toggles masking of newPasswordField and the icon on passwordToggleConfirm, using the same
     * identity test that action 21 uses for passwordField.
     */
    private final void togglePasswordVisibility(View view) {
        try {
            if (activity.newPasswordField.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                activity.newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.passwordToggleConfirm.setImageResource(2131165622);
            } else {
                activity.newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.passwordToggleConfirm.setImageResource(2131165604);
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->btDesOcultarPassword", Log.getStackTraceString(e));
        }
    }

    /**
     * Closing the dialog with the enable switch off turns off the start-up password if it was on:
     * startPasswordMode drops to 0, and ContraIniApp is stored as 0 and saved. If the switch is
     * on, or the mode is already 0, only the dialog closes.
     */
    private final void closePasswordDialog(View view) {
        try {
            if (activity.startPasswordMode == 1 && !activity.passwordEnableSwitch.isChecked()) {
                activity.startPasswordMode = 0;
                RalraBexConstants appState = RalraBex_Activity.appState;
                if (appState != null && appState.settings != null) {
                    try {
                        appState.settings.putValue("ContraIniApp", String.valueOf(0));
                    } catch (Exception e) {
                        ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->BtIV_DialogCerrar:InsertValor", Log.getStackTraceString(e));
                    }
                    // save runs even when putValue threw, writing whatever state the settings
                    // hold.
                    RalraBex_Activity.appState.save();
                }
            }

            if (activity.mainDialog != null) {
                activity.mainDialog.dismiss();
                activity.mainDialog = null;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->BtIV_DialogCerrar", Log.getStackTraceString(e));
        }
    }

    /**
     * A non-empty new password passes both fields to saveAccessPassword, turns on the start-up
     * password, stores ContraIniApp as 1, shows a confirmation toast and closes the dialog. An
     * empty password shows a different toast and leaves the dialog open. This method tests only
     * the new password's length and passes the confirmation text on unchanged.
     */
    private final void acceptPassword(View view) {
        try {
            String password = activity.newPasswordField.getText().toString();
            String confirmPassword = activity.confirmPasswordField.getText().toString();
            if (password.length() > 0) {
                activity.saveAccessPassword(password, confirmPassword);
                // startPasswordMode becomes 1 as soon as saveAccessPassword returns without
                // throwing.
                activity.startPasswordMode = 1;

                RalraBexConstants appState = RalraBex_Activity.appState;
                if (appState != null && appState.settings != null) {
                    try {
                        appState.settings.putValue("ContraIniApp", String.valueOf(1));
                    } catch (Exception e) {
                        ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->BtAcept:InsertValor", Log.getStackTraceString(e));
                    }
                    RalraBex_Activity.appState.save();
                }
                Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820594), Toast.LENGTH_LONG).show();
                if (activity.mainDialog != null) {
                    activity.mainDialog.dismiss();
                    activity.mainDialog = null;
                }
            } else {
                Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(2131820596), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->BtAcept", Log.getStackTraceString(e));
        }
    }

    private final void showDeveloperInfo(View view) {
        try {
            // Opens the dialog tagged DialogFJ through navigationAction and leaves mainDialog
            // open.
            activity.navigationAction.show(null, "DialogFJ");
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogInfoApp->tvacmeapps", Log.getStackTraceString(e));
        }
    }

    private final void cancelInfoDialog(View view) {
        try {
            if (activity.mainDialog != null) {
                activity.mainDialog.dismiss();
                activity.mainDialog = null;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogInfoApp->btCancelar", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds a send intent limited to one fixed mail package, takes the recipient and subject from
     * string resources, and starts it through a chooser titled from a third resource. Any failure
     * is only logged; no toast is shown.
     */
    private final void sendInviteEmail(View view) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("plain/text");
            String packageName = "com.google.android.gm";
            intent.setPackage(packageName);
            intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{activity.selfActivity.getString(2131820609)});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    activity.selfActivity.getString(2131820730));
            activity.startActivity(Intent.createChooser(intent,
                    activity.selfActivity.getString(2131820732)));
        } catch (Exception e) {
            ErrorLogger.log("Error_RalraBex:DialogInfoApp->LLContact", Log.getStackTraceString(e));
        }
    }
}
