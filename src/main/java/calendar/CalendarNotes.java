/*
 * Keeps per-date notes for a calendar. The text of each note lives in its own file named
 * CN_day-month-year under folderPath. A NoteCalendarData store maps each date to an optional style
 * string of the form "/color-format". initNotesFile loads the store from the CalendarNotes file
 * through loadConfig and parseConfig, and saveNotes writes it back as a "CalendarNotes_v2" header
 * followed by toConfigString. insertNote, loadNote and hasNoteForDate keep the store and the note
 * files in step, and setCurrentDate loads the chosen date's text into noteText. Errors are logged
 * and swallowed, so callers get defaults such as null, "" or false instead of exceptions.
 */
package calendar;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import lists.MonthGroup;
import lists.NoteCalendarData;
import lists.WeekGroup;

public final class CalendarNotes
{
     /**
      * The current date set by setCurrentDate; the constructor first zeroes these and then sets
      * them from its arguments.
      */
     public int year;          // Año
     public int month;         // Mes
     public int day;           // Dia

     /**
      * Directory that holds the style file and every per-date note file.
      */
     public final String folderPath;
     /**
      * Name of the style file inside folderPath; the constructor fixes it to "CalendarNotes".
      */
     public final String fileName;

     /**
      * Text of the note for the current date, or an empty string when that date has no note file
      * or reading it failed.
      */
     public String noteText;

     /**
      * Date-to-style map built by HIniCN; setNote(year, month, day, style) adds or overwrites an
      * entry, and insertNote and hasNoteForDate store a null style for a date that has a note but
      * no style.
      */
     public final NoteCalendarData store;


    /**
     * Sets up an empty store and note, starts a CalendarThread on this instance, and calls
     * setCurrentDate last so the given date is checked only after folderPath and store are set.
     */
    public CalendarNotes(int year, int month, int day, String folderPath) 
    {

        new Handler(Looper.getMainLooper());

        this.year         = 0;
        this.month        = 0;
        this.day          = 0;
        this.noteText     = ""; 
        this.folderPath   = folderPath;
        this.fileName     = "CalendarNotes";               


        this.store = HIniCN(); 
        

        try{
          new CalendarThread(this, 0).start(); 
    
        }catch(Exception e){
          logging.ErrorLogger.log("Error_MyLib_Calendar.CN:HIniCN",Log.getStackTraceString(e));}

        setCurrentDate(year, month, day);
    }


    /*------------- Implementación de otros metodos ---------------*/

    public static void saveNotes(CalendarNotes note) { 

        // Writes the whole store to folderPath/fileName as the version header followed by
        // toConfigString, creating the folder first when it is missing; failures are only logged.
        String folderPath = note.folderPath; 

        try{ File folder = new File(folderPath);

             // The exists check after mkdirs skips the write when the folder could not be created.
             if (! folder.isDirectory() ) { folder.mkdirs(); } //Si carpeta no existe la crea
                                     
             if (folder.exists())                          { 
                 File file = new File(folderPath+"/"+note.fileName);
                                                             
                 // loadConfig checks this header line: "CalendarNotes_v" followed by the version
                 // number up to the first space.
                 files.FileUtil.writeText( "CalendarNotes_v2 \n" 
                                       + note.toConfigString() , file, false); 
         

             } //se guarda la configuración actual   
        }catch (Exception e) { 
           logging.ErrorLogger.log("Error_MyLib_Calendar.CN:GuardarCN",Log.getStackTraceString(e));
        }
    }

    /**
     * Loads the store from the style file if it exists; otherwise creates the file holding only
     * the version header, so a later loadConfig finds a valid but empty file.
     */
    public static void initNotesFile(CalendarNotes note) 
    {

        String folderPath = note.folderPath; 
        String filePath; File file;
        try{
            File folder = new File(folderPath);
            if (! folder.isDirectory() ) { folder.mkdirs(); } 

            if (folder.exists()) { 
                filePath = folderPath+"/"+ note.fileName;
                file = new File(filePath);
                if (file.isFile())  
                   { note.loadConfig(file); }
                else 
                   {file = new File(filePath);
                    try{if (file.createNewFile()){
                            files.FileUtil.writeText( "CalendarNotes_v2 \n",  file,false);}
                    }catch (IOException ex1) {
                         logging.ErrorLogger.log("Error_MyLib_Calendar.CalendarNote:IniConfigCN 1",Log.getStackTraceString(ex1));   
                                              }     
                   }
                               }
        }catch (Exception ex2) {   
             logging.ErrorLogger.log("Error_MyLib_Calendar.CN::IniConfigCN",Log.getStackTraceString(ex2));      
        }

    }

    /* Sobreescribe o inserta una configuración de fecha, solo revisar con cual "/" ,"-" es el separador*/
    public void setCellStyle(int year, int month, int day, String color, String format) 
    {

        NoteCalendarData store  = this.store; 
        String configuracion;
        String[] partes;

        try{

            // Both branches write the same "/color-format" string, so any earlier style for the
            // date is replaced; the note file is not touched.
            configuracion = store.getNote(year, month, day);

            if (configuracion!=null)
            { 

               partes = configuracion.substring(1).split("-");
               int len = partes.length;                 

               store.setNote(year, month, day, "/" + color+"-"+format );
              

            }else 
               { store.setNote(year, month, day, "/" + color+"-"+format );
               }
        }catch(Exception ex) {
           logging.ErrorLogger.log("Error_MyLib_Calendar.CN:CambDatCN",Log.getStackTraceString(ex));}

    }

        /*Cambia Dia, Mes, año actual */
    public void setCurrentDate(int year, int month, int day) 
    {

        try{  
            // The date is stored first, so it changes even when the note lookup then fails and the
            // exception is only logged.
            this.year      = year;
            this.month     = month;
            this.day       = day;


            // hasNoteForDate also brings the store in line with the note files, adding or removing
            // this date's entry before the text is loaded.
            if (hasNoteForDate(year, month, day)) { 
                 loadNote(this.year, this.month, this.day);}
            else {this.noteText = "";}
        }catch(Exception ex) {
           logging.ErrorLogger.log("Error_MyLib_Calendar.CN:CambFechaAct",Log.getStackTraceString(ex));}


    }

    /**
     * Returns a status code: 3 when the header is valid and a ';' section was parsed, -3 when a
     * valid file has no ';', 0 when reading the body failed, -21 when the header was missing or
     * unreadable and the file was reset to a bare header, -2 when the file does not exist, and -20
     * on any other error.
     */
    public int loadConfig(File file) 
    {

        int version=0, codVuelta=-20; 
        String separador,line; 
        int index2; 

        try{

            if (file.exists()) { 

                codVuelta=0;

                try    { 

                        // Only the first 18 characters are read; with the header "CalendarNotes_v2
                        // \n", the characters from 15 up to the first space give "2", so version
                        // becomes 2.
                        String encabezado = files.FileUtil.readText(file, 18);
                        if (encabezado.substring(0,15).equals("CalendarNotes_v")) 
                           {separador = encabezado.substring(15, encabezado.indexOf(" ") );
                            version   = Integer.parseInt(separador);                         
                           }
                       }catch(Exception ex) {   
                       logging.ErrorLogger.log("Error_MyLib_Calendar.CN:VerifVersionDocCN",Log.getStackTraceString(ex));          
                        }

                // A version of 0 means the header did not match or could not be read; the file is
                // then overwritten with a bare header, which discards whatever it held.
                if (version>0){
        
                    // The file length in bytes is passed as the read length so the whole content
                    // is read.
                    int lenFile = (int) file.length();
                    try{

                        String contenido = files.FileUtil.readText(file, lenFile);                                                     
                        
                        //Localiza el primer separador de referencias
                        index2 = contenido.indexOf(";"); 
                    
                        if(index2!=-1){

                           // Parsing starts at the first ';', so the header text before it is
                           // skipped.
                           line = contenido.substring(index2);
                           parseConfig(line);

                           codVuelta = 3;

                             } 
                        else  {codVuelta = -3;}
                 
                         }catch(Exception ex) {   
                               logging.ErrorLogger.log("Error_MyLib_Calendar.CN:CargarConfigCN",Log.getStackTraceString(ex));}
                                        
                      }
                 else {files.FileUtil.writeText( "CalendarNotes_v2 \n" , file, false);
                       codVuelta=-21;  
                      }
      
              }
            else {codVuelta = -2;} 

        }catch(Exception ex) {
             logging.ErrorLogger.log("Error_MyLib_Calendar.CN:CargarConfigCN",Log.getStackTraceString(ex));   codVuelta = -20;}


        return codVuelta; 
    }

    
    /**
     * Serialises each month group as ";monthKey[" followed by its week groups as "weekKey(value
     * note,value note)", with commas between weeks and a closing "]". A month with key 5 holding
     * one week with key 3, with value 12 (note "/R-B") and value 14 (no note), gives
     * ";5[3(12/R-B,14)]".
     */
    public String toConfigString() 
    {

        NoteCalendarData store  = this.store;
        String resultante = "";
        try{
            int cantMeses = store.monthCount;
        for (int i=0; i<cantMeses; i++) { 

            resultante += ";"+ store.getMonth(i).monthKey + "[";

            int cantSemanas=store.getMonth(i).weekCount;    
            for(int j=0; j<cantSemanas; j++){
                
                resultante += store.getMonth(i).getWeek(j).weekKey + "(";
            
                 int cantDias= store.getMonth(i).getWeek(j).dayCount;  
                 for (int k=0; k<cantDias; k++) { 

                        WeekGroup semana = store.getMonth(i).getWeek(j);
                        int valor;
                        try{
                            // Each value comes from the week's values array; if that read throws,
                            // -1 is written in its place.
                            if (k < semana.dayCount) { valor = ((int[]) semana.values)[k]; }
                            else { valor = -1; }
                        }catch(Exception ex) {
                            logging.ErrorLogger.log("Error_ML:Lista_List2Dim:getValElemList",Log.getStackTraceString(ex));
                            valor = -1;
                        }
                        resultante = resultante + valor;
                        // A note follows its value with no separator; parseConfig splits them
                        // apart because digits feed the number and '/', '-' and capitals feed the
                        // note.
                        if (store.getMonth(i).getWeek(j).getDayNote(k)!=null)
                            { resultante = resultante + store.getMonth(i).getWeek(j).getDayNote(k);}
                        if(k!=cantDias-1) {resultante= resultante+",";}                               
                      }//Fin for_k   
                  resultante +=")";  
                  if(j!=cantSemanas-1) {resultante=resultante+",";}                                           
                }//Fin for_j 
            resultante+="]";
        }

        }  catch(Exception ex) {
            logging.ErrorLogger.log("Error_MyLib_Calendar.CN:ConvCNCad",Log.getStackTraceString(ex));
        }
        
        return resultante;
    }



    /**
     * Reads the text one character at a time as a small state machine. info is 1 after ';' or ']',
     * 2 after '[' or ')', and 3 after '('. Digits build up palnum; '[' turns it into the first key
     * and '(' into the second. Inside parentheses, ',' or ')' turns it into the value and stores
     * that value with any collected note.
     */
    public void parseConfig(String linea)
    { 
        
        String[] caracteres;
        String palnum = "", palNota=""; 

        int len, info = 0, idMes=0, idSemana = 0, idDia = 0;

        NoteCalendarData store  = this.store;

        try{

        // Each array element holds a single character of the line.
        caracteres = linea.split(""); 
        len = caracteres.length;

        // Tracing ";5[3(12/R-B,14)]": '[' sets the first key to 5, '(' sets the second to 3, ','
        // stores value 12 with note "/R-B", and ')' stores 14 with no note once it passes the
        // range check.
        for(int i=0; i<len; i++) { 

            if(caracteres[i].equals(";"))           {info=1;}                         // separador de Referencias
            else if(caracteres[i].equals("["))      {try{idMes=Integer.parseInt(palnum);}catch(Exception ex){idMes=0;} palnum = ""; info=2;}  // separador de días
            else if(caracteres[i].equals("("))      {try{idSemana=Integer.parseInt(palnum);}catch(Exception ex){idSemana=0;}palnum = ""; info=3;}
            else if(caracteres[i].equals(")")){
                 // ")" stores the last element only if the first key is above 0, the second is
                 // within 0 to 12 and the value is within 1 to 31. Otherwise that element is
                 // dropped with its note. Elements ended by "," are stored without this range check.
                 try{idDia=Integer.parseInt(palnum);}catch(Exception ex){idDia=0;}
                 if ( idMes > 0 && ( idSemana>=0 && idSemana<=12) 
                                     && (idDia>0 && idDia<=31)   )       
                       { 
                         if (palNota.equals("")) {
                                 // An empty palNota is stored as null, so a value without a style
                                 // gets a null entry.
                                 store.setNote(idMes,idSemana,idDia, null);
                                }
                         else{store.setNote(idMes,idSemana,idDia, palNota);}         

                                palnum="";
                                palNota="";                   
                        }  
                  else {palnum = ""; palNota="";}

                  // Returning to state 2 makes a ',' between week groups do nothing and keeps
                  // letters out of palNota until the next '('.
                  info=2; 
                }
            else if (caracteres[i].equals("/") || caracteres[i].equals("-") || (caracteres[i].charAt(0)>= 'A' && caracteres[i].charAt(0)<= 'Z'))   
                    { if(info==3) {palNota= palNota + caracteres[i];}}
            else if(caracteres[i].equals(",")) 
                    { if(info==2) {
                          ;}                                                                    
                   else if(info==3) {try{idDia=Integer.parseInt(palnum);}catch(Exception ex){idDia=0;}

                        if(palNota.equals("")) {store.setNote(idMes,idSemana,idDia, null);}
                        else{store.setNote(idMes,idSemana,idDia, palNota);}         

                         palnum="";
                         palNota="";
                    }
                  }
           else if(caracteres[i].equals("]"))           {info=1;}  
           else if(caracteres[i].equals("0") || caracteres[i].equals("1") || caracteres[i].equals("2") || caracteres[i].equals("3") || caracteres[i].equals("4") ||
                  caracteres[i].equals("5") || caracteres[i].equals("6") || caracteres[i].equals("7") || caracteres[i].equals("8") || caracteres[i].equals("9")  ) {
                  // Digits always join palnum, even inside a note, so only capitals, '/' and '-'
                  // stay in a style; any other character matches no branch and is dropped.
                  palnum = palnum + caracteres[i];}


        }//Fin for i

        }  catch(Exception ex) { /* ante un error se detiene la lectura sin registrarlo */ }

    }


    /**
     * Returns the part of the date's style between the leading '/' and the first '-', e.g. "I"
     * from "/I-A", or null when the store returns no style or an error occurs.
     */
    public String getCellColor(int year, int month, int day) {
        String partes[] = null; 
        String configuracion;
        NoteCalendarData store = this.store;

        try{

            configuracion  = store.getNote(year, month, day);
               
            if (configuracion!=null){       

              partes = configuracion.substring(1).split("-");

              if (partes.length >= 1 ) {return partes[0];}  
                                       
            }                                  

        }catch(Exception ex){
                logging.ErrorLogger.log("Error_MyLib_Calendar.CN:ExtDatCN_Color",Log.getStackTraceString(ex));}

        return null; 
     }
                                                
      /**
       * Returns the part after the first '-', e.g. "A" from "/I-A"; a style without '-' gives null
       * because split yields only one part.
       */
      public String getCellFormat(int year, int month, int day) {
        String partes[]=null; 
        String configuracion;
        NoteCalendarData store  = this.store;

        try{

            configuracion  = store.getNote(year, month, day);

            if (configuracion!=null) { 
                  partes = configuracion.substring(1).split("-");
                  if (partes.length >= 2 ) {return partes[1];} 
                }  
        }catch(Exception ex){
                  logging.ErrorLogger.log("Error_MyLib_Calendar.CN:ExtDatCN_Forma",Log.getStackTraceString(ex));}

        return null;
      }

      /* Carga la nota de la fecha indicada */   
      public void loadNote(int year, int month, int day) {

        String filePath; 
        File file; 
        
        NoteCalendarData store  = this.store;

        int numbyte; 

        try{
            // Note files are named CN_day-month-year with the day first, the same name that
            // insertNote writes and hasNoteForDate checks.
            filePath = folderPath+"/"+"CN_"+day+"-"+month+"-"+year;
            file = new File(filePath);
   
           
           if (file.isFile())         
             {numbyte = (int) file.length();
                  try{

                      noteText = files.FileUtil.readText(file, numbyte);
                     } 
                  catch(Exception ex) { noteText="";  ex.printStackTrace();}
             } 
           else {
                noteText="";
                // With no note file, the date's store entry is removed, so its style is lost as
                // well.
                if (store.hasNote(year, month, day)){store.removeNote(year, month, day);}
                }
        }catch(Exception ex){
               logging.ErrorLogger.log("Error_MyLib_Calendar.CN:ExtDatCN_Notes",Log.getStackTraceString(ex));}


      }

      /* Inseta o sobre Escribe los datos de una fecha
         El estilo debería estar primero
      */
      public void insertNote(int year,int month, int day, String nota, String color, String formato) {
                         
        int len;

        try{
          // A null note makes length() throw; the error is logged and nothing is changed.
          len = nota.length();

        } catch(Exception ex) {    
                 logging.ErrorLogger.log("Error_MyLib_Calendar.CN:InsertDatCN",Log.getStackTraceString(ex));
                 return;}

         String path       = this.folderPath;
         String fileName, urlCompleta; 
         File   file; 

         NoteCalendarData store  = this.store;

         try{
             fileName   = "CN_"+day+"-"+month+"-"+year;
             urlCompleta= path+"/"+fileName; 

             // An empty note deletes the date instead: both its store entry and its note file are
             // removed.
             if (len>0){

                 // With both style parts null, the date is stored with a null style; if only one
                 // part is missing, it gets the default "I" for color or "A" for format.
                 if( color==null && formato==null){store.setNote(year, month, day, null);}
                 else 
                    { 
                       if (color==null) {color="I";}                       
                       if (formato==null) {formato="A";}
                       

                      store.setNote(year, month, day, "/" + color+"-"+formato );

                      }
                 // The text replaces the file's content whether or not the file existed; a missing
                 // file is created first.
                 file = new File(urlCompleta);           
                 if (file.isFile()) 
                    {
                        try{files.FileUtil.writeText(nota, file, false);//Sobreescribe el archivo y por tanto el anterior contenido
                   
                           }catch (Exception ex2) { 
                            logging.ErrorLogger.log("Error_MyLib_Calendar.CN:InsertDatCN->1",Log.getStackTraceString(ex2));}
                    }

                 else{
                      try      
                          {       file.createNewFile();
                                  files.FileUtil.writeText(nota, file, false);
                                  
                           }catch (IOException ex) {
                            logging.ErrorLogger.log("Error_MyLib_Calendar.CN:InsertDatCN->2",Log.getStackTraceString(ex));}
                          
                     }

             }
        
    
             else{   if(store.hasNote(year, month, day)){store.removeNote(year, month, day);}   

                 if (new File(urlCompleta).isFile()) { new File(urlCompleta).delete();}

                } 

     }catch(Exception ex) {
            logging.ErrorLogger.log("Error_MyLib_Calendar.CN:InsertDatCN",Log.getStackTraceString(ex));}
 
    }


     /* Description vruebe si existe el archivo de la nota*/
     public boolean hasNoteForDate(int year, int month, int day) {
          
          // The note file decides the answer, and the store is made to agree: an entry without a
          // file is removed, and a file without an entry gets a null-style entry.
          boolean booleanos[]= new boolean[2]; 
          NoteCalendarData store  = this.store;
 
          String path =this.folderPath;
          String fileName, path2;
          
          try{
             booleanos[0] = store.hasNote(year, month, day);

          }catch(Exception ex1) {
              logging.ErrorLogger.log("Error_MyLib_Calendar.CN:VerifNotaFecha",Log.getStackTraceString(ex1));
              // If the store lookup itself throws, the date counts as having no note.
              return false;}

           try{

              if (booleanos[0])                                    //Si Existe en Calendar.HashTable
                 {  
                    fileName   = "CN_"+day+"-"+month+"-"+year;
                    path2  = path+"/"+fileName;

                    File file = new File(path2);
                    if (file.isFile())  { return true; }           
                    else 
                       {store.removeNote(year, month, day);
                        return false;
                       }
                 }
              else                           //Si no existe en Calendar.HashTable
                 {  
                    fileName   = "CN_"+day+"-"+month+"-"+year;
                    path2  = path+"/"+fileName;

                    File file = new File(path2);
                    if (file.isFile())  {
                    store.setNote(year, month, day, null);
                              return true; }         
                    else { return false;   }
                 }
               }
          catch(Exception ex1) {
          logging.ErrorLogger.log("Error_MyLib_Calendar.CN:VerifNotaFecha",Log.getStackTraceString(ex1));}

          return false;
     } 

     /**
      * Builds the empty store with room for 10 month groups and splits 11 into its digits: digitos
      * becomes {1, 1}, so lowDigit takes the last digit, 1, and highDigit takes the one before it,
      * also 1.
      */
     private NoteCalendarData HIniCN() 
     {
         
          NoteCalendarData store = new NoteCalendarData();
          store.lowDigit   = 0;
          store.highDigit  = 0;

          store.monthCount = 0;
          store.months  = new MonthGroup[10];

          int[] digitos = null;

          int numero     = 11;
          int lennumero  = Integer.toString(numero).length();
          int ctemp = lennumero;

          try{

              digitos = new int[lennumero];
              // Digits are filled from the end, so digitos keeps the number's written order.
              while (numero > 0) { digitos[(--lennumero)] = (numero % 10); numero /= 10; }   

              if ( ctemp > 0 ) {store.lowDigit  = digitos[(ctemp   -1)];}      

              if ( ctemp > 1 ) {store.highDigit = digitos[(ctemp-1 -1)];}

              } catch(Exception ex) {
                   logging.ErrorLogger.log("Error_ML:Lista_List3Dim:OptOpcList",Log.getStackTraceString(ex)); }


          return store; 
     }

}
