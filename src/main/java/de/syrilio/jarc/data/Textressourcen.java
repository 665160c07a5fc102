/*
 * Holds every text shown by the GUI and its dialogs as public string fields, filled once by the
 * constructor in German or English. Callers read the fields directly: for example,
 * JARTools.copyLibs takes libNotFound and msg3 for its error dialog. Both constructor branches
 * assign the same fields, so either language gives a complete set, and switching language means
 * building a new instance.
 */
package de.syrilio.jarc.data;

/**
 * Diese Klasse enthält alle Textressourcen, die für die GUI benötigt werden.
 */
public class Textressourcen {

  /**
   * Each field starts as null and gets its text only in the constructor, so a new field has to be
   * assigned in both branches or it stays null in one language.
   */
  public String newJar = null;
  public String load = null;
  public String create = null;
  public String exit = null;
  public String info = null;
  public String cc = null;
  public String title = null;
  public String newJarTT = null;
  public String loadTT = null;
  public String createTT = null;
  public String exitTT = null;
  public String infoTT = null;
  public String classes = null;
  public String mainclass = null;
  public String libs = null;
  public String noLibs = null;
  public String infoText = null;
  /**
   * msg1 to msg11 are dialog texts. msg3 also serves as the title of the error dialog that
   * copyLibs shows next to libNotFound.
   */
  public String msg1 = null;
  public String msg2 = null;
  public String msg3 = null;
  public String msg4 = null;
  public String msg5 = null;
  public String msg6 = null;
  public String msg7 = null;
  public String msg8 = null;
  /**
   * msg9a, msg9b and msg9c are three pieces of one success message; the caller puts the folder
   * between the first two and the file name between the last two.
   */
  public String msg9a = null;
  public String msg9b = null;
  public String msg9c = null;
  public String msg10 = null;
  public String msg11 = null;
  public String notIncluded = null;
  public String language = null;
  public String langTT = null;
  public String sonstiges = null;
  public String noSonst = null;
  /**
   * Shown only when copyLibs can't open a library file; other read errors there are just printed.
   */
  public String libNotFound = null;
  

  /**
   * Dieser Konstruktor initialisiert alle Textressourcen in der entsprechenden Sprache.
   * @param lang welches Sprachpaket genutzt werden soll; D für Deutsch, alles andere für Englisch
   */
    public Textressourcen(String lang) {
        
        // The comparison is case-sensitive, so only exactly "D" selects German, while "d", "" or
        // any other value gives English. A null lang throws NullPointerException, because equals
        // is called on it.
        if(lang.equals("D")) {
            //Deutsch
            this.newJar = "Einträge löschen";
            this.load = "Verzeichnis laden";
            this.create = "JAR Datei Erstellen";
            this.exit = "Beenden";
            this.info = "?";
            this.cc = "© M. Muster     ";
            this.title = "     JAR-Creator";
            this.newJarTT = "Alle bisherigen Eingaben verwerfen";
            this.loadTT = "Das Verzeichnis mit den Java-Dateien laden";
            this.createTT = "Jar-Datei in dem angegebenem Verzeichnis erstellen";
            this.exitTT = "Beenden des Programmes";
            this.infoTT = "Info";
            // classes, libs and sonstiges carry their own line breaks, so they can be appended
            // straight into a text listing as section headers without extra separators.
            this.classes = "-----Klassen-----\n";
            this.mainclass = " --> HAUPTKLASSE";
            this.libs = "\n-----Libs-----\n";
            this.noLibs = "Keine Libraries benötigt";
            // infoText is HTML so that a Swing label or dialog renders it with fonts and
            // centering; the markup has to stay well formed or it shows as raw text.
            this.infoText = "<html><div align='center'><font size='5' color='#1234FF'><u>JAR-Creator</u></font><br><br>" +
                            "<font size='3'>Entwickelt von Max Muster<br>Dieses Programm erstellt auf möglichst<br>einfache und schnelle Weise eine Jar-Datei<br>im gewünschten Verzeichnis.<br><br>Just try it!<br><br></font>" +
                            "<font size='2'><u>Version 1.1</u></font><br><font size='2' color='#FF4321'>© 2008 M. Muster" +
                            "</font></div></html>";
            this.msg1 = "Bitte tragen Sie den Ausgabeordner + Dateinamen ein:";
            this.msg2 = "Bitte geben Sie noch einen Dateinamen ein.";
            this.msg3 = "Fehler";
            this.msg4 = "Bitte tragen Sie den Dateinamen ein:";
            this.msg5 = "Bitte geben Sie noch ein Verzeichnis ein.";
            this.msg6 = "Bitte tragen Sie das Verzeichnis ein:";
            this.msg7 = "Die Datei ist bereits vorhanden.\nMöchten Sie sie überschreiben?";
            this.msg8 = "Bereits vorhanden";
            // msg9a ends with an opening quote and msg9b starts with the matching closing quote,
            // so the inserted folder appears quoted.
            this.msg9a = "Die JAR-Datei wurde erfolgreich,\nin \"";
            this.msg9b = "\" ,\nmit dem Namen \"";
            // msg9c already contains ".jar", so the name inserted before it is expected without
            // that extension.
            this.msg9c = ".jar\", erstellt.";
            this.msg10 = "Erfolg";
            this.msg11 = "Die Datei wurde nicht erstellt.";
            this.notIncluded = "Keine Dateien zum Hinzufügen gefunden.";
            this.language = "Sprache";
            this.langTT = "Sprache steht auf \"Deutsch\". Mit Klick auf Englisch ändern.";
            this.sonstiges = "\n\n-----Sonstige Dateien-----\n";
            this.noSonst = "Keine anderen Dateien gefunden";
            this.libNotFound = "Eine der verwendeten Libraries ist nicht verfügbar.";
        }
        else {
            //Englisch
            this.newJar = "Remove everything";
            this.load = "Load directory";
            this.create = "Create JAR file";
            this.exit = "Exit";
            this.info = "?";
            this.cc = "© M. Muster     ";
            this.title = "     JAR-Creator";
            this.newJarTT = "Deletes everything";
            this.loadTT = "Load the directory that contains the Java-files";
            this.createTT = "Build the Jar-file in the quoted directory";
            this.exitTT = "Closes the program";
            this.infoTT = "Info";
            this.classes = "-----Classes-----\n";
            this.mainclass = " --> MAINCLASS";
            this.libs = "\n-----Libs-----\n";
            this.noLibs = "No libraries used";
            // The English info text uses the same markup as the German one, so both render alike.
            this.infoText = "<html><div align='center'><font size='5' color='#1234FF'><u>JAR-Creator</u></font><br><br>" +
                            "<font size='3'>Developed by Max Muster<br>This program creates,<br>as easy and fast as possible, a Jar-file<br>into the chosen directory.<br><br>Try and enjoy it!<br><br></font>" +
                            "<font size='2'><u>Version 1.1</u></font><br><font size='2' color='#FF4321'>© 2008 M. Muster" +
                            "</font></div></html>";
            this.msg1 = "Please fill in the directory AND the filename:";
            this.msg2 = "You forgot the filename. Please fill in:";
            this.msg3 = "Error";
            this.msg4 = "Please fill in the filename:";
            this.msg5 = "You also need the directory.";
            this.msg6 = "Please fill in the directory:";
            this.msg7 = "The file already exists\nWill you overwrite it?";
            this.msg8 = "Already here";
            this.msg9a = "The Jar-file was created successfully\nin \"";
            this.msg9b = "\" ,\nwith the following filename \"";
            // Unlike the German version, the English msg9c ends with a comma rather than a full
            // sentence ending.
            this.msg9c = ".jar\",";
            this.msg10 = "Success";
            this.msg11 = "The file wasn't created.";
            this.notIncluded = "No files found to include.";
            this.language = "Language";
            this.langTT = "Current language is \"English\". To change click the button.";
            this.sonstiges = "\n\n-----Other files-----\n";
            this.noSonst = "No other files found";
            this.libNotFound = "One of the used libraries isn't available.";
        }
    }
}
