package de.syrilio.jarc.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.Deflater;

import javax.swing.JOptionPane;

/**
 * Diese Klasse stellt diverse Funktionen für das Erstellen der Jar-Datei zur Verfügung.
 */
public class JARTools {
    
    private ArrayList<File> data = null;
    private String sourcePath = null;
    
    /**
     * Diese Methode erstellt die JAR-Datei.
     * 
     * @param sourceFolder der Ordner, dessen Dateien in die Jar-Datei aufgenommen werden
     * @param mainClass der Klasssennaame mit Package, der die mainmethod enthält
     * @param libs die ArrayList mit allen Jar, die für das Programm benötigt werden.
     * @param output die gewünschte Jar Datei
     * @param t die Textressourcen
     * @throws IOException wenn irgendein Stream nicht richtig funktioniert
     */
    public void createJAR(File sourceFolder, String mainClass, ArrayList<File> libs, File output, Textressourcen t) throws IOException {
        
        // The parent folder is found by cutting at the last separator. Without a separator,
        // lastIndexOf returns -1 and substring throws.
        String out = output.getAbsolutePath().substring(0, output.getAbsolutePath().lastIndexOf(File.separator));
        File outp = new File(out);
        if(!outp.exists()) {
            outp.mkdirs();
        }
        
        // The manifest goes to the JarOutputStream constructor, which writes it before any other
        // entry.
        Manifest mf = createManifest(mainClass, libs);
        JarOutputStream jos = new JarOutputStream(new FileOutputStream(output),mf);
        File[] fileArray = sourceFolder.listFiles();
        
        data = new ArrayList<File>();
        sourcePath = sourceFolder.getAbsolutePath();
        for(int i = 0; i < fileArray.length; i++) {
            // listDir only collects files inside directories. A plain file lying directly in
            // sourceFolder gives null from listFiles and is not added.
            listDir(fileArray[i], mainClass);
        }
        
        for(int i = 0; i < data.size(); i++) {
            String dat = data.get(i).toString();
            jos.setLevel(Deflater.BEST_COMPRESSION);
            // The leading separator is dropped and separators become slashes, e.g.
            // "\de\x\A.class" becomes "de/x/A.class".
            jos.putNextEntry(new JarEntry(dat.substring(1, dat.length()).replace(File.separatorChar, '/')));  //Dateiname
            File file = new File(sourceFolder + dat);
            // listDir removed "\bin" or "\src" from some paths, so a file not found directly under
            // sourceFolder is looked up under its bin folder, and then under its src folder.
            if(!file.canRead()) {
                file = new File(sourceFolder + File.separator + "bin" + dat);
            }
            if(!file.canRead()) {
                file = new File(sourceFolder + File.separator + "src" + dat);
            }
            jos.write(getBytesFromFile(file));                                                                  //Byte-Array
            jos.closeEntry();
        }
        
        jos.close();
        
        // The libraries are copied beside the jar because the Class-Path entry holds only their
        // file names.
        if(libs != null) {
            for(int i = 0; i < libs.size(); i++) {
                copyLibs(libs.get(i), new File(outp + File.separator +  libs.get(i).getName()), t);
            }
        }
    }
    
    /**
     * Mit dieser Methode wird das Manifest erstellt.
     * 
     * @return das erstellte Manifest, mit dem Namen der Hauptklasse und den verwendeten Libaries
     */
    public Manifest createManifest(String mainClass, ArrayList<File> libs) {
        Manifest mani = new Manifest();
        Attributes att = mani.getMainAttributes();
        att.put(Attributes.Name.MAIN_CLASS, mainClass);
        att.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The names are joined with single spaces, e.g. "a.jar b.jar". A null list sets no
        // Class-Path, and an empty list sets an empty one.
        if(libs != null) {
            String lib = "";
            for(int i = 0; i < libs.size(); i++) {
                if("".equals(lib)) {
                    lib = libs.get(i).getName();
                }
                else {
                    lib += " " + libs.get(i).getName();
                }
            }
            att.put(Attributes.Name.CLASS_PATH, lib);
            return mani;
        }
        return mani;
    }
    
    /**
     * Diese Mehode Liefert ein Bytearray zu einer übergebenen Datei.
     * @param f die Datei, von der ein Bytearray gewünscht ist
     * @return das Bytearray in Form von byte[]
     * @throws IOException wenn die Datei nicht gefunden oder gelesen werden kann
     */
    public byte[] getBytesFromFile(File f) throws IOException {
        try {
            // Read errors are printed and passed on, so no jar entry is written with no content.
            int len = (int) f.length();
            byte[] bytes = new byte[len];
            FileInputStream fis = new FileInputStream(f);
            fis.read(bytes);
            fis.close();
            return bytes;
        }
        catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            throw fnfe;
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
    }
    
    /**
     * Diese Methode durchsucht rekursiv einen Ordner nach allen enthaltenen Ordner+Dateien.
     * Gefundene Dateien, die nicht die Endung .java, .classpath, .project oder .fatjar besitzen,
     * werden in der ArrayList data hinzugefügt.
     * 
     * @param dir Der zu untersuchende Ordner
     */
    public void listDir(File dir, String mainclass) {
        // listFiles returns null for a plain file or an unreadable folder, and then nothing is
        // added.
        File[] files = dir.listFiles();
        boolean vorhanden;
        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    listDir(files[i], mainclass);
                }
                else {
                    vorhanden = false;
                    String fileAb = files[i].getAbsolutePath();
                    // Java sources and IDE project files are left out of the jar.
                    if(!(fileAb.endsWith(".java") || fileAb.endsWith(".classpath") || fileAb.endsWith(".project") || fileAb.endsWith(".fatjar"))) {
                        // The path is taken relative to the project folder, e.g. "\src\img\a.png".
                        files[i] = new File(fileAb.substring(sourcePath.length(), fileAb.length()));
                        if(fileAb.endsWith(".class")) {
                            //Pfad vorne um den bin-Ordner kürzen, damit er mit dem Package-Anfang beginnt
                            if(files[i].toString().startsWith(File.separator + "bin" + File.separator)) {
                                files[i] = new File(files[i].toString().substring(4, files[i].toString().length()));
                            }
                            data.add(files[i]);
                        }
                        else {
                            //Nur Dateien, deren Name einen Punkt enthält
                            if(files[i].toString().substring(files[i].toString().lastIndexOf(File.separator), files[i].toString().length()).contains(".")) {
                                // This removes the four characters "\bin" or "\src" and keeps the
                                // next separator, e.g. "\src\img\a.png" becomes "\img\a.png".
                                if(files[i].toString().startsWith(File.separator + "bin" + File.separator) || files[i].toString().startsWith(File.separator + "src" + File.separator)) {
                                    files[i] = new File(files[i].toString().substring(4, files[i].toString().length()));
                                }
                                // A resource found under both src and bin ends up with the same
                                // path, so it is added only once.
                                for(int j = 0; j < data.size(); j++) {              //Prüft, ob die Datei schon enthalten ist.
                                    if(data.get(j).equals(files[i])) {
                                        vorhanden = true;
                                    }
                                }
                                if(vorhanden == false) {
                                    data.add(files[i]);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Diese Methode kopiert eine Datei in einen anderen Ordner.
     * 
     * @param source Die Originaldatei
     * @param target die Datei am Zielort inkl. Dateinamen
     * @param t die Textressourcen
     */
    public void copyLibs(File source, File target, Textressourcen t) {
        
        try {
            FileInputStream fis  = new FileInputStream(source);
            FileOutputStream fos = new FileOutputStream(target);
            
            FileChannel in = fis.getChannel(),
                        out = fos.getChannel();
            
            // The whole source file is copied in one call, from position 0 up to its length.
            in.transferTo(0, source.length(), out);
            
            out.close();
            in.close();
            fos.close();
            fis.close();
        }
        catch(FileNotFoundException e) {
            // A missing source or target folder shows this dialog. Other IO errors are only
            // printed.
            JOptionPane.showMessageDialog(null, t.libNotFound,t.msg3, JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
}
