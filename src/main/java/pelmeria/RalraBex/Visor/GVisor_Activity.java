/*
 * Shows a pageable viewer over the files copied by FileCopier, keeping only paths whose detected
 * type passes a filter, and plays audio and video in place for the selected page. onCreate builds
 * the filtered list, shifts the starting index to match it, and wires the video view and both seek
 * bars to listener objects that receive this activity; onResume then installs the pager adapter
 * and jumps to that index. changeSelected is the hub: it updates the header, stops any audio,
 * classifies the file and either rebuilds audioPlayer or loads videoView. Tap and button handlers
 * go through toggleAudio, toggleVideo and the stop methods, which share playRequested and the
 * handler callbacks, while playback positions survive recreation through the instance-state
 * bundle.
 */
package pelmeria.RalraBex.Visor;

import app.visor.listeners.VisorPreparedListener;
import app.visor.listeners.VisorErrorListener;
import app.visor.listeners.VisorSeekBarListener;
import app.visor.listeners.VisorRunnable;
import app.visor.listeners.ViewPagerAdapter;

import lists.AlarmEntryList;

import image.IconResource;

import files.FileCopier;
import files.FileTypeDetector;

import logging.ErrorLogger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.R;

import alarm.RalraBexConstants;

import audio.AudioHandler;
import audio.AudioPlayer;

/**
 * Fields are public and the activity itself is handed to the listener, runnable and adapter
 * objects, so state here is shared with them.
 */
public class GVisor_Activity extends AppCompatActivity {
    /**
     * Set to this in onCreate and null until then.
     */
    public GVisor_Activity activity = null;
    /**
     * Taken from RalraBex_Activity.appState in onCreate and may be null; every use of its
     * playbackController below checks for that first.
     */
    public RalraBexConstants ralraBexState = null;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Filtered list built in onCreate; after filtering, its count can be smaller than totalCount.
     */
    public AlarmEntryList fileList = null;//lista archivos
    /**
     * Index into fileList. It starts as the caller's index into the unfiltered array, is shifted
     * down in onCreate, and is set to -1 in onResume once the pager has been positioned.
     */
    public int selectedPos = DEFAULT_POSITION;//pos archivo seleccionado
    /**
     * Length of the FileCopier.filePaths range to scan, read from the nTotalList extra or from
     * restored state.
     */
    public int totalCount = 0;//cantidad total de archivos en "lista"
    public TextView counterText = null;//mostrar: archivo posActual/cantTotal
    public TextView fileNameText = null;//nombre archivo posActual

    public ViewPager viewPager = null;
    public LinearLayout audioPanel;

    /**
     * changeSelected also stores 1 for detected types 3 to 5; handleItemAction only acts on 3 and
     * 4.
     */
    public int mediaType=-1;//-1 otro tipo archivo ; 2=imagen 3=audio 4=video
    //S Audio (MediaPlayer)
        public LinearLayout audioControls=null;
        /**
         * Rebuilt by changeSelected for each audio page, the previous one released first; null
         * until an audio page is selected and again after releaseViews.
         */
        public AudioPlayer audioPlayer=null;
        public SeekBar audioSeekBar=null;
        /**
         * Main-looper handler that runs audioUpdater; removing that callback is how audio progress
         * updates are stopped.
         */
        public Handler audioHandler=new Handler(Looper.getMainLooper());
        public ImageView audioPlayIcon = null;//BtPlayPause icono en boton "Play/Push"
        /**
         * Audio position from MediaPlayer.getCurrentPosition restored from state, -1 meaning none;
         * the next audio selection in changeSelected consumes it and resets it.
         */
        public int pendingAudioPos = -1;
        /**
         * When true, changeSelected resumes at pendingAudioPos instead of calling play with it.
         */
        public boolean audioWasPlaying = false;
    //F Audio
    //S Video (Video)
        public LinearLayout videoPanel;
        public VideoView videoView;
        public SeekBar videoSeekBar;
        /**
         * Main-looper handler that runs videoUpdater; toggleVideo posts it and the pause and stop
         * paths remove it.
         */
        public Handler videoHandler= new Handler(Looper.getMainLooper());
        public ImageView videoPlayIcon = null;
        /**
         * Reset to 0 each time changeSelected loads a video.
         */
        public int videoStartPos = 0;
        /**
         * Shared by the audio and video paths: both start paths set it and both stop paths clear
         * it.
         */
        public boolean playRequested = false;//true al reproducir, false al pausar/detener
        public boolean videoPaused = false;//true indica que se pausó el video
        public boolean videoStarted = false;//indica si se inició el Video
        public int videoLastPos=0;
        /**
         * Position captured when toggleVideo pauses, so BtPlayVideo can continue from it while
         * videoPaused is true.
         */
        public int videoResumePos = 0;
        /**
         * Video position restored from state, -1 for none; when set, selecting a video page starts
         * playback from it at once.
         */
        public int pendingVideoPos = -1;
    //F Video

    public boolean firstResume = true;
    /**
     * Set in onDestroy so the next onResume installs a fresh adapter.
     */
    public boolean needsReload = false;

    /**
     * Picks a page's cover: the image file itself for detected types 6 to 11, fixed drawables for
     * 12 to 17 and 18 to 25, and a cancel icon otherwise. Any exception is logged and yields a
     * fallback thumbnail drawable.
     */
    public static IconResource getCoverIcon(GVisor_Activity activity, int position) {
        try {
            int mediaType;
            if (position >= 0 && position < activity.fileList.count) {
                mediaType = FileTypeDetector.detectType(activity.fileList.get(position));
            } else {
                // posición fuera de rango: se usa el último archivo de la lista
                mediaType = FileTypeDetector.detectType(activity.fileList.get(activity.fileList.count - 1));
            }
            // These ranges match those in changeSelected, so the cover shown for a page agrees
            // with the playback mode chosen for it.
            if (mediaType >= 6 && mediaType <= 11) {//imagen
                return IconResource.fromPath(activity.fileList.get(position));
            } else if (mediaType >= 12 && mediaType <= 17) {// Audio
                return new IconResource(R.drawable.ic_musica);
            } else if (mediaType >= 18 && mediaType <= 25) {// Video
                return new IconResource(R.drawable.ic_notification_video_48);
            } else {//No aplicable
                return new IconResource(R.drawable.ic_cancel);
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:CargaImgVisor",Log.getStackTraceString(e));
                    return new IconResource(R.drawable.ic_thumbnail3);}
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the views.
        setContentView(R.layout.g_visor_lista);
        activity = this;
        // Captured once; onStop and changeSelected reach the shared playback controller through
        // it.
        ralraBexState = RalraBex_Activity.appState;
        // Each setup step sits in its own try, so a failure is logged and the remaining steps of
        // onCreate still run.
        try { getWindow().setNavigationBarColor(getResources().getColor(R.color.nv_bar, activity.getTheme()));
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 0.5", Log.getStackTraceString(e));}
        //Obt datos de act.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Missing keys read as 0, so without extras the viewer starts at index 0 and the
                // loop below scans no paths.
                selectedPos = extras.getInt("posSelec");
                totalCount = extras.getInt("nTotalList");
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 1",Log.getStackTraceString(e));}
        //S Obt list de FileCopier
        try {
            // Created even when FileCopier's list is not ready, so later code gets an empty list
            // rather than null.
            fileList = new AlarmEntryList( 1, (byte) 0 );
            if (FileCopier.listReady ) {
                try {
                    // pos keeps the unshifted index, because selectedPos itself changes inside the
                    // loop.
                    int pos = selectedPos;//pos original
                    final String[] lista =FileCopier.filePaths;
                    // Requires filePaths to hold at least totalCount entries; a shorter array
                    // throws, is logged, and keeps the entries already added.
                    for (int i = 0; i < totalCount; i++) {
                        if(lista[i]!=null) {
                            int file=FileTypeDetector.detectType(lista[i]);
                            // Kept types are 0 and 3 to 29, wider than the ranges changeSelected
                            // plays, so some kept files get the cancel cover and no playback
                            // controls.
                            if ((file>=3&&file<=29)||file==0) {
                                fileList.add(lista[i]);
                            } else if (i <= pos) {
                                // Each accepted-or-rejected entry at or before the original index
                                // shifts it down by one, so the index still points at the same
                                // file in the filtered list. Example: with five paths, a position
                                // of 3 and path 1 rejected, the index becomes 2, which is where
                                // path 3 now sits. Null entries shift it too.
                                selectedPos--;
                            }
                        } else if (i <= pos) {
                            selectedPos--;
                        }
                    }
                }catch (Exception e){ErrorLogger.log("Error_GVisor:ObtListFile", Log.getStackTraceString(e));}

            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 2",Log.getStackTraceString(e));}
        //F Obt list
        //S Obt header
        try {
            // Header views that changeSelected fills with the counter and the file name.
            audioPanel =  findViewById( R.id.audioPanel);
            counterText =  findViewById( R.id.counterText);
            fileNameText =  findViewById( R.id.fileNameText);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 3",Log.getStackTraceString(e));}
        //F Obt header
        //S Obt main
        try {
            viewPager =  findViewById( R.id.viewPager);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 4",Log.getStackTraceString(e));}
        //F Obt main
        //S btVideo
        try{
            // The same listener class is registered with 0 here and with 1 for the audio bar
            // below; that integer is the only difference between the two registrations.
            videoPlayIcon =  findViewById( R.id.btPlayVideo);
            videoPanel =  findViewById( R.id.videoPanel);
            videoView = findViewById( R.id.videoView);
            videoSeekBar = findViewById( R.id.seekBarVideo);
            videoView.setOnPreparedListener(new VisorPreparedListener(this));
            videoView.setOnErrorListener(new VisorErrorListener(this));
            videoSeekBar.setOnSeekBarChangeListener(new VisorSeekBarListener(this,0));
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 5",Log.getStackTraceString(e));}
        //F btVideo
        try{//audio
            audioControls=findViewById(R.id.btPlay);
            audioPlayIcon =  findViewById( R.id.btPlayMp);
            audioSeekBar =  findViewById( R.id.seekBarMp);
            audioSeekBar.setOnSeekBarChangeListener(new VisorSeekBarListener(this,1));
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onCreate 6",Log.getStackTraceString(e));}
    }

    @Override
    public final void onResume(){
        super.onResume();
        try {
            // The adapter is installed only on the first resume or after onDestroy asked for a
            // reload, so coming back from the background keeps the current page. Setting
            // selectedPos to -1 afterwards means no valid index equals it, so changeSelected's
            // same-index check cannot skip the next selection, even one for the initial page.
            if (firstResume || needsReload) {
                firstResume = false;
                viewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager()));
                viewPager.setCurrentItem(selectedPos);
                selectedPos = -1;
            }
            needsReload = false;
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onResume",Log.getStackTraceString(e));}
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Marks that this instance must rebuild its adapter on any later onResume.
        needsReload=true;
        try {
            // Stops playback and drops the view, player and handler references.
            releaseViews();
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onDestroy",Log.getStackTraceString(e));}
    }

    @Override
    public final void onStop() {//se cierra/invisible Act o mediante roten.PANTALLA/apl.minimiz/boton inicio
        super.onStop();
        try {
            //detiene el controlador de reproducción del estado global
            if (ralraBexState != null && ralraBexState.playbackController != null && !isChangingConfigurations()) {
                // Stops the shared playback controller whenever the activity is left (minimising,
                // another app on top). A rotation saves its state after onStop, so the playing
                // audio goes on in the new instance instead.
                ralraBexState.playbackController.stop();
            }
        }catch (Exception e){
            // Logging is itself wrapped, so a failure while reporting cannot escape onStop.
            try {ErrorLogger.log("Error_GVisor:onStop 1", Log.getStackTraceString(e));
            }catch (Exception e2){ErrorLogger.log("Error_GVisor:onStop",Log.getStackTraceString(e2));}}
    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Android calls this after onStart and before onResume, so the saved index overwrites the
        // one onCreate derived from the intent, and the first onResume of the new instance moves
        // the pager to it.
        try{
            // Absent positions read as -1 (nothing to restore); other absent keys as 0 or false.
            selectedPos = state.getInt("posSelecAct");
            totalCount= state.getInt("nTotalList");
            pendingAudioPos = state.getInt("posActAudio", -1);
            audioWasPlaying = state.getBoolean("estAudio");
            pendingVideoPos=state.getInt("posActVideo", -1);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onRestoreInstanceState",Log.getStackTraceString(e));}
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putInt("posSelecAct", selectedPos);
            outState.putInt("nTotalList", totalCount);
            // With no video view no posActVideo key is written, and onRestoreInstanceState then
            // reads its default of -1.
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    // Only a playing video records its position, which makes selecting its page
                    // after recreation start playback there; a paused one is stored as -1 and
                    // begins from 0 on the next tap.
                    outState.putInt("posActVideo", videoView.getCurrentPosition());
                } else {
                    outState.putInt("posActVideo", -1);//indica que el video estaba pausado
                }
            }
            // Same convention as the video: a position only while playing, -1 otherwise (also with no audio page).
            boolean audioPlaying = audioPlayer != null && audioPlayer.mediaPlayer.isPlaying();
            outState.putInt("posActAudio", audioPlaying ? audioPlayer.mediaPlayer.getCurrentPosition() : -1);
            outState.putBoolean("estAudio", audioPlaying);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:onSaveInstanceState",Log.getStackTraceString(e));}
    }

    /**
     * Delegates to toggleAudio, so one button both starts and pauses.
     */
    public void BtPlayMp(View view){toggleAudio();}

    public void BtPlayVideo(View view) {
        // Continues from the pause position only after a pause; after BtStopVideo, videoPaused is
        // false and playback starts again at 0.
        toggleVideo(videoPaused?videoResumePos:DEFAULT_POSITION);
    }//Play

    public void BtStopVideo(View view) {//Stop
        try {
            playRequested = false;//cancela reproducción pendiente
            videoPaused = false;//la próxima reproducción empieza desde el inicio
            videoHandler.removeCallbacks(videoUpdater);//detiene actualización seekbar video
            // Pausing keeps the loaded video, so the next start only has to seek back to 0.
            videoView.pause();
            videoSeekBar.setProgress(0);//resetea barra progreso video a 0
            // Clears a restored position so a later tap does not resume from it.
            pendingVideoPos = -1;
            videoSeekBar.setVisibility(View.INVISIBLE);//oculta
            videoView.setVisibility(View.GONE);//oculta videoView

            // Undoes what toggleVideo hid, bringing the pager and the audio panel back in place of
            // the video view.
            viewPager.setVisibility(View.VISIBLE);//muestra viewPage/imagen
            audioPanel.setVisibility(View.VISIBLE);
            videoPanel.setVisibility(View.VISIBLE);//muestra panel inf segundo-plano
        }catch (Exception e){ErrorLogger.log("Error_GVisor:StopVideo",Log.getStackTraceString(e));}
    }
    public void BtStopMp(View view) {stopAudio();}

    /**
     * Delegates a tap on the current item to handleItemAction.
     */
    public void Pulso(View view){handleItemAction();}

    public final void toggleAudio() {
        try {
            // Does nothing until an audio page has created audioPlayer with a non-empty playlist.
            if (audioPlayer != null && audioPlayer.playlist.size() > 0) {
                if (!audioPlayer.mediaPlayer.isPlaying()) {
                    playRequested = true;
                    // Each start passes offset 0 for the current entry.
                    audioPlayer.play(audioPlayer.getCurrent(), 0);
                    audioPlayIcon.setImageResource(R.drawable.ic_boton_pauser_96);
                    scheduleAudioUpdate();
                } else {//pause
                    audioHandler.removeCallbacks(audioUpdater);
                    if(audioPlayer.mediaPlayer.isPlaying()) {audioPlayer.mediaPlayer.pause();
                        // State 4 is what stopAudio checks to tell a paused player from one that
                        // is not loaded or already stopped.
                        audioPlayer.setState(4);
                    }
                    audioPlayIcon.setImageResource(R.drawable.ic_boton_play_96);
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:PlayMp",Log.getStackTraceString(e));}
    }

    /**
     * Starting hides the pager and the audio panel, shows the video view, seeks to position and
     * posts videoUpdater after 100 ms; pausing stores the current position in videoResumePos for
     * BtPlayVideo.
     */
    public final void toggleVideo(int position) {
        try {
            if (!videoView.isPlaying()) {//video no en reproducción
                playRequested=true;videoPaused=false;
                videoLastPos=0;videoStarted=true;
                audioPanel.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoSeekBar.setProgress(position);
                videoSeekBar.setMax(100);
                videoView.seekTo(position);
                videoView.start();
                try {videoHandler.postDelayed(videoUpdater, 100);
                }catch (Exception e){
                    ErrorLogger.log("Error_GVisor:Actualizar_SbVideo", Log.getStackTraceString(e));}        videoPlayIcon.setImageResource(R.drawable.ic_boton_pauser_96);
            } else {
               playRequested=false;videoPaused = true;
                videoResumePos = videoView.getCurrentPosition();
                videoHandler.removeCallbacks(videoUpdater);
                videoView.pause();
                videoPlayIcon.setImageResource(R.drawable.ic_boton_play_96);
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:PlayVideo",Log.getStackTraceString(e));}
    }

    /**
     * Called by changeSelected on every page change, so leaving a page silences its audio. A
     * playing player is stopped and marked state 6, one of the two states refreshPlayIcon reacts
     * to by moving on; a paused one (state 4) is rewound instead.
     */
    public final void stopAudio() {
        try {
            playRequested = false;
            audioHandler.removeCallbacks(audioUpdater);
            if (audioPlayer != null) {
                if(audioPlayer.mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                    audioPlayer.setState(6);
                }else if (audioPlayer.state == 4){//en pausa
                    audioPlayer.rewind(audioPlayer.getCurrent());
                }
            }
            // The icon and bar are reset even when there is no player.
            audioPlayIcon.setImageResource(R.drawable.ic_boton_play_96);
            audioSeekBar.setProgress(0);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:StopMp",Log.getStackTraceString(e));}
    }

    public final void scheduleAudioUpdate() {
        try {
            // Posts audioUpdater once, 100 ms from now.
            audioHandler.postDelayed(audioUpdater, 100);
        }catch (Exception e){ErrorLogger.log("Error_GVisor:Actualiza_SbMP",Log.getStackTraceString(e));}
    }
    /**
     * Acts only while nothing is playing. After the last file it wraps to index 0. Selecting the
     * file through changeSelected replaces audioPlayer when that file is audio, and only then does
     * it play.
     */
    public final void playNext() {
        try {
            if (!audioPlayer.mediaPlayer.isPlaying()){
                // Example: with 4 files and selectedPos 3, 3 + 1 is not below 4, so index 0 is
                // selected. With a single file the index is already 0, changeSelected returns at
                // once, mediaType stays 3 and the same player starts again.
                if (selectedPos + 1 < fileList.count) {
                    changeSelected(selectedPos + 1);
                } else {
                    changeSelected(DEFAULT_POSITION);
                }
                if (mediaType == 3) {// only an audio file plays on
                    playRequested = true;
                    audioPlayer.play(audioPlayer.getCurrent(), 0);
                    audioPlayIcon.setImageResource(R.drawable.ic_boton_pauser_96);
                    scheduleAudioUpdate();
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:ReCargarIcoMp",Log.getStackTraceString(e));}
    }
    /**
     * Keeps the audio button icon in step with the player and, when it has stopped in state 5 or
     * 6, resets the bar and calls playNext. It needs a player whose currentPath is not null;
     * changeSelected sets it to an empty string, which passes that check.
     */
    public static void refreshPlayIcon(GVisor_Activity ac){
        try {
            AudioPlayer audioPlayer = ac.audioPlayer;
            if (audioPlayer != null && audioPlayer.currentPath != null) {
                if (!audioPlayer.mediaPlayer.isPlaying()){
                    ac.audioPlayIcon.setImageResource(R.drawable.ic_boton_play_96);
                    int state = ac.audioPlayer.state;
                    if(state==5||state==6){//reproducción terminada: pasa al siguiente
                        ac.audioSeekBar.setProgress(0);
                        ac.playNext();
                    }
                } else {
                    ac.audioPlayIcon.setImageResource(R.drawable.ic_boton_pauser_96);
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:ReCargarIcoMp",Log.getStackTraceString(e));}
    }
    /**
     * Runnable given this activity and 0, while videoUpdater gets 1; both are built during field
     * initialisation, before onCreate runs.
     */
    public final VisorRunnable audioUpdater=new VisorRunnable(this,0);
    public final void changeSelected(int newPosition) {
        try {
            // Same-index calls are ignored, which is why onResume sets selectedPos to -1.
            if(newPosition== selectedPos)return;
            selectedPos = newPosition;
            // The counter is 1-based: index 2 of 5 shows "3/5".
            counterText.setText((selectedPos + 1) + "/" + fileList.count);
            // Shows the text after the last '/', or the whole path when there is none, since
            // lastIndexOf gives -1 and adding 1 makes it 0.
            fileNameText.setText(fileList.get(selectedPos).substring(fileList.get(selectedPos).lastIndexOf('/') + 1));
            int file = selectedPos >=0&&selectedPos<fileList.count? FileTypeDetector.detectType(fileList.get(selectedPos))
                    :FileTypeDetector.detectType(fileList.get(fileList.count - 1));
            // Runs for every type, so the previous page's audio stops before the new page is set
            // up.
            stopAudio();
            // Types 3 to 5 and images only set mediaType and return, leaving panel visibility as
            // the previous page left it.
            if (file>=3&&file<=5) {
                    mediaType=1;
                    return;
            }else if(file>=6&&file<=11){
                mediaType=2;
                return;
            }else if(file>=12&&file<=17){//Audio
                mediaType=3;//Audio
                if(audioControls!=null){//hab cntrl audio
                    audioControls.setVisibility(View.VISIBLE);
                }
                if(videoPanel!=null){//oculta panel video
                    videoPanel.setVisibility(View.GONE);
                }
                try {
                    // 0) Libera el reproductor del archivo anterior
                    if (audioPlayer != null) {audioPlayer.detachListeners(); audioPlayer.release();}
                    // 1) Inicializa el reproductor
                    AudioPlayer tmp = new AudioPlayer();
                    tmp.currentPath="";
                    tmp.state=0;
                    tmp.ready= false;
                    tmp.listener= new AudioHandler(tmp,1);
                    // 2) Prepara el reproductor; un fallo aquí solo se registra
                    try {
                        tmp.initPlayer();
                        tmp.attachListeners();
                    }catch (Exception e){ErrorLogger.log("Error_MLA_MediaPlayer:MLA_MediaPlayer",Log.getStackTraceString(e));}
                    // 3) Asigna al campo público y carga el archivo
                    audioPlayer =tmp;
                    // The shared playbackController now points at this player, and that is the
                    // object onStop stops.
                    if (ralraBexState != null) ralraBexState.playbackController = audioPlayer;
                    audioPlayer.load(fileList.get(selectedPos));
                    // Both branches consume the restored values, so only the first audio page
                    // after recreation uses them.
                    if(audioWasPlaying){
                        audioPlayer.resume(pendingAudioPos);
                        scheduleAudioUpdate();
                        pendingAudioPos =-1;
                        audioWasPlaying=false;
                    }else {
                        if (pendingAudioPos != -1) {//El audio estaba pausado
                            audioPlayer.play(audioPlayer.getCurrent(), pendingAudioPos);
                            scheduleAudioUpdate();//actualiza interfaz
                            pendingAudioPos = -1;//audio recargado
                        }
                    }
                }catch (Exception e){ErrorLogger.log("Error_GVisor:CambPosSelecAct->IniMp",Log.getStackTraceString(e));}
            } else if(file>=18&&file<=25){//Video
                mediaType=4;
                if(videoPanel!=null) {//hab img portadad video
                    videoPanel.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.INVISIBLE);
                }
                if(audioControls!=null){//oculta control audio
                    audioControls.setVisibility(View.GONE);
                }
                videoStartPos=0;
                // Only loads the path; playback waits for a tap unless a restored position is
                // pending.
                videoView.setVideoPath(fileList.get(selectedPos));
                //Si hay posición de video guardada, lanza tap sobre imagen con el nuevo video
                if(pendingVideoPos != -1){handleItemAction(); pendingVideoPos = -1;}
            }else {
                // Unsupported types hide both control groups and make handleItemAction ignore
                // taps.
                mediaType=-1;
                if(audioControls!=null){
                    audioControls.setVisibility(View.GONE);
                }
                if(videoPanel!=null){
                    videoPanel.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:CambPosSelecAct",Log.getStackTraceString(e));}
    }
    /**
     * Dispatches a tap by mediaType: audio toggles, video either shows the panel while playing or
     * starts from the restored position or from 0, and any other type does nothing.
     */
    public final void handleItemAction() {
        try {
            if (mediaType == 3) {toggleAudio();//Audio
            }else if (mediaType == 4) {//VideoSelec
                if (videoView!=null&&videoView.isPlaying()) {
                    try {//En reproducción -> muestra panel video
                        videoLastPos = 0;
                        videoStarted = true;
                        videoPanel.setVisibility(View.VISIBLE);
                    }catch (Exception e){ErrorLogger.log("Error_GVisor:PulsoSobreVistaVideo",Log.getStackTraceString(e));}
                } else {
                    // When reached from changeSelected, pendingVideoPos is still set here and is
                    // cleared only after toggleVideo returns.
                    if(pendingVideoPos!=-1){toggleVideo(pendingVideoPos);
                    }else {toggleVideo(DEFAULT_POSITION);}
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:AccionSobreElemXClic",Log.getStackTraceString(e));}
    }
    /**
     * Runnable given this activity and 1, scheduled on videoHandler by toggleVideo.
     */
    public final VisorRunnable videoUpdater = new VisorRunnable(this, 1);
    /**
     * Removes each pending callback before its handler field is nulled, and stops, detaches and
     * releases the audio player before clearing it. Handler fields are nulled only when the
     * matching video view or audio player existed.
     */
    public final void releaseViews(){
        try {
            if (viewPager != null) {
                viewPager = null;
            }
            if (videoView != null) {
                if(videoView.isPlaying()) {
                    videoView.pause();
                    videoHandler.removeCallbacks(videoUpdater);
                }
                videoView = null;
                videoHandler = null;
            }
            if (audioPlayer != null) {
                audioHandler.removeCallbacks(audioUpdater);
                if(audioPlayer.mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                    audioPlayer.setState(6);
                }
                audioPlayer.detachListeners();
                audioPlayer.release();
                audioPlayer = null;
                audioHandler = null;
            }
        }catch (Exception e){ErrorLogger.log("Error_GVisor:DestruirInterfaz",Log.getStackTraceString(e));
        }
    }
}
