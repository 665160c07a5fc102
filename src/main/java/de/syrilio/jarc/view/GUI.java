package de.syrilio.jarc.view;

import de.syrilio.jarc.data.JARTools;
import de.syrilio.jarc.data.Textressourcen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;

public class GUI extends JFrame implements ActionListener {


  private static final long serialVersionUID = 1L;


  private JARTools tools = null;
  private JButton  btFile = null,
                   btCreate = null,
                   btNew = null,
                   btInfo = null,
                   btLang = null;
  private JLabel lbTitle = null,
                 lbCC = null;
  private JTextArea taFiles = null;
  private JScrollPane scroll = null;
  private JPanel textPanel = null,
                 north = null,
                 south = null,
                 southsouth = null,
                 main = null;
  private String directory = null,
                 mainclass = null;
  private Font font = null,
               fontCC = null;
  private ArrayList<File>   libra = null;
  private ArrayList<String> dateien = null,
                            klassen = null,     // dient fuer output
                            sonstiges = null;
  private Textressourcen t = null;
  private int durchLibs = 1,
              durchSonstiges = 1;
  private Font btFont = null;
  private String chosenLanguage = null;

  public GUI() {
    chosenLanguage = "D";
    t = new Textressourcen(chosenLanguage);
    tools = new JARTools();
    directory = "";
    dateien =  new ArrayList<String>();
    klassen = new ArrayList<String>();
    sonstiges = new ArrayList<String>();
    libra = new ArrayList<File>();
    main = new JPanel(new BorderLayout());
    north = new JPanel(new BorderLayout());
    south = new JPanel(new BorderLayout());
    southsouth = new JPanel(new BorderLayout());
    textPanel = new JPanel(new BorderLayout());

    font = new Font("Tahoma", Font.BOLD, 25);
    fontCC = new Font("Tahoma", Font.BOLD, 10);

    lbTitle = new JLabel(t.title);
    lbTitle.setForeground(Color.BLUE.darker());
    lbTitle.setFont(this.font);
    btFont = new Font("monospaced",Font.BOLD,12);
    lbCC = new JLabel(t.cc);
    lbCC.setForeground(Color.BLUE.darker());
    lbCC.setFont(fontCC);
    btNew = new JButton();
    btFile = new JButton();
    btCreate = new JButton();
    btInfo = new JButton();
    btLang = new JButton();
    btNew.setFont(btFont);
    btFile.setFont(btFont);
    btCreate.setFont(btFont);
    btInfo.setFont(btFont);
    btLang.setFont(btFont);
    setBtText();
    // These delays are set on the shared ToolTipManager, so they apply to every tooltip in the
    // application.
    ToolTipManager ttm = ToolTipManager.sharedInstance();
    ttm.setInitialDelay(1000);
    ttm.setDismissDelay(5000);
    ttm.setLightWeightPopupEnabled(true);

    // Create and New stay disabled until a scan finds at least one class file.
    btCreate.setEnabled(false);
    btNew.setEnabled(false);

    taFiles = new JTextArea();
    taFiles.setCursor(new Cursor(Cursor.TEXT_CURSOR));
    taFiles.setEditable(false);
    textPanel.add(taFiles);

    scroll = new JScrollPane(textPanel);

    btCreate.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btFile.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btInfo.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btNew.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btLang.setCursor(new Cursor(Cursor.HAND_CURSOR));

    btFile.addActionListener(this);
    btCreate.addActionListener(this);
    btNew.addActionListener(this);
    btInfo.addActionListener(this);
    btLang.addActionListener(this);


    setPanel();


  }

  // fuegt alle Componenten dem Hauptpanel hinzu
  private void setPanel() {
    north.add(lbTitle, BorderLayout.WEST);
    north.add(lbCC, BorderLayout.EAST);
    south.add(btFile, BorderLayout.CENTER);
    south.add(btNew, BorderLayout.EAST);
    south.add(btCreate, BorderLayout.NORTH);
    south.add(southsouth,BorderLayout.SOUTH);
    southsouth.add(btLang,BorderLayout.WEST);
    southsouth.add(btInfo,BorderLayout.EAST);

    main.add(north, BorderLayout.NORTH);
    main.add(south, BorderLayout.SOUTH);
    main.add(scroll, BorderLayout.CENTER);
    setContentPane(main);
  }

  private void setBtText() {
    btNew.setText(t.newJar);
    btFile.setText(t.load);
    btCreate.setText(t.create);
    btInfo.setText(t.info);
    btLang.setText(t.language);
    btNew.setToolTipText(t.newJarTT);
    btFile.setToolTipText(t.loadTT);
    btCreate.setToolTipText(t.createTT);
    btInfo.setToolTipText(t.infoTT);
    btLang.setToolTipText(t.langTT);
  }

  // fuegt den Inhalt des Inhaltsverzeichnis in der TextArea hinzu
  // dabei wird der Inhalt je nach Beschaffenheit der komplette Inhalt,
  // nur <<Kein bestehende Libraries >> oder <<kein Verzeichnis mit Libraries>>
  // aufgelistet
  private void fillTaFiles() {
    taFiles.append(t.classes);
    for (int i = 0; i < klassen.size(); i++) {
      taFiles.append(klassen.get(i));
      // mainclass holds a dotted name, so only the part after the last dot is compared with the
      // simple class names in klassen; "pkg.sub.Main" is compared as "Main", a name without a dot
      // is compared whole.
      if (mainclass != null && klassen.get(i).equals(mainclass.substring(
          mainclass.lastIndexOf(".") + 1, mainclass.length()))) {
        taFiles.append(t.mainclass);
      }
      if (i < klassen.size() - 1) {
        taFiles.append("\n");
      }
    }
    // If the other-files header is already shown, only the entries from index durchSonstiges onward
    // are appended, so entries shown in an earlier fill are not printed again.
    if (taFiles.getText().contains(t.sonstiges)) {
      while (durchSonstiges < sonstiges.size()) {
        taFiles.append(sonstiges.get(durchSonstiges).toString() + "\n");
        durchSonstiges++;
      }
    } else {
      taFiles.append(t.sonstiges);
      if (sonstiges.size() == 0) {
        taFiles.append(t.noSonst);
      }
      for (int i = 0; i < sonstiges.size(); i++) {
        taFiles.append(sonstiges.get(i).toString() + "\n");
      }
    }
    // Same rule for libraries, with durchLibs as the index of the first library not yet shown.
    if (taFiles.getText().contains(t.libs)) {
      while (durchLibs < libra.size()) {
        taFiles.append(libra.get(durchLibs).toString() + "\n");
        durchLibs++;
      }
    } else {
      taFiles.append(t.libs);
      if (libra.size() == 0) {
        taFiles.append(t.noLibs);
      }
      for (int i = 0; i < libra.size(); i++) {
        taFiles.append(libra.get(i).toString() + "\n");
      }
    }
    // A scan that found no .class file resets the text and the collected class, file and library
    // state, and leaves Create and New disabled.
    if (klassen.size() > 0) {
      btCreate.setEnabled(true);
      btNew.setEnabled(true);
      btFile.setEnabled(false);
    } else {
      JOptionPane.showMessageDialog(this, t.notIncluded,
          "Info", JOptionPane.PLAIN_MESSAGE);
      taFiles.setText("");
      libra = new ArrayList<File>();
      mainclass = null;
      klassen.clear();
      dateien.clear();
      sonstiges.clear();
    }
  }


  @Override
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == btFile) {
      JFileChooser chooser = new JFileChooser(System
          .getProperty("user.dir"));
      // Only directories can be chosen, and each entry directly inside the chosen one is scanned
      // recursively.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int returnVal = chooser.showOpenDialog(GUI.this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        directory = chooser.getSelectedFile().getAbsolutePath();
        File f = new File(directory);
        File[] fileArray = f.listFiles();
        for (int i = 0; i < fileArray.length; i++) {
          listDir(fileArray[i]);
        }

        fillTaFiles();
      } else {
        return;
      }
    } else if (src == btNew) {
      // New clears all collected state and lets a directory be chosen again.
      mainclass = null;
      dateien.clear();
      taFiles.setText("");
      klassen.clear();
      sonstiges.clear();
      libra = new ArrayList<File>();
      btCreate.setEnabled(false);
      btNew.setEnabled(false);
      btFile.setEnabled(true);
    } else if (src == btInfo) {
      JOptionPane.showMessageDialog(GUI.this, t.infoText,
          "Info", JOptionPane.INFORMATION_MESSAGE);
    } else if (src == btLang) {
      // The language toggles between "D" and "E" only.
      if (chosenLanguage.equals("E"))
        chosenLanguage = "D";
      else
        chosenLanguage = "E";
      t = new Textressourcen(chosenLanguage);
      // The list is rebuilt in the new language only if something is shown, so an empty area stays
      // empty.
      if (!"".equals(taFiles.getText())) {
        taFiles.setText("");
        fillTaFiles();
      }
      setBtText();
      validate();
    } else if (src == btCreate) {
      try {
        // Paths are handled with File.separator. The suggestion is the chosen
        // directory followed by the separator.
        String output = JOptionPane.showInputDialog(this, t.msg1,
            directory + File.separator);
        if (output != null) {
          // A trailing separator means only a directory was given, so a file name is asked for and
          // appended.
          if (output.endsWith(File.separator)) {
            JOptionPane.showMessageDialog(this, t.msg2, t.msg3,
                JOptionPane.ERROR_MESSAGE);
            String outFile = JOptionPane
                .showInputDialog(this, t.msg4);
            if (outFile != null) {
              output += outFile;
            }
          } else if (!output.contains(File.separator)) {
            JOptionPane.showMessageDialog(this, t.msg5, t.msg3,
                JOptionPane.ERROR_MESSAGE);
            String outDirek = JOptionPane.showInputDialog(this,
                t.msg6);
            if (outDirek == null) {
              return;
            }
            output = new File(outDirek, output).getPath();
          }

          File out = null;
          int answer = JOptionPane.YES_OPTION;
          // ".jar" is appended only when the text does not contain ".jar" anywhere, so "C:\p\app"
          // becomes "C:\p\app.jar".
          if (output.contains(".jar")) {
            out = new File(output);
          } else {
            out = new File(output + ".jar");
          }

          if (out.canRead()) {
            answer = JOptionPane.showConfirmDialog(this, t.msg7,
                t.msg8, JOptionPane.YES_NO_OPTION);
          }

          // answer stays YES_OPTION when no readable file is there, so confirming an
          // overwrite takes the same path.
          if (answer == JOptionPane.YES_OPTION) {

            // The JAR tool receives the main class with dots as separators.
            mainclass = mainclass.replace(File.separatorChar, '.');

            tools.createJAR(new File(directory), mainclass,
                libra, out, t);

            // The message splits the typed path at its last separator into directory and file
            // name, without any ".jar" that was added.
            JOptionPane.showMessageDialog(this, t.msg9a
                + output.substring(0, output.lastIndexOf(File.separator))
                + t.msg9b
                + output.substring(output.lastIndexOf(File.separator) + 1,
                    output.length()) + t.msg9c, t.msg10,
                JOptionPane.INFORMATION_MESSAGE);

          } else {
            JOptionPane.showMessageDialog(this, t.msg11, t.msg3,
                JOptionPane.ERROR_MESSAGE);
          }
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
        JOptionPane.showMessageDialog(this, t.msg11, t.msg3,
            JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  // hier wird per Reflektion geguckt ob die Klasse eine
  // public static main-Methode enthaelt
  public static boolean isMain(ClassLoader ucl, String className)
      throws ClassNotFoundException, NoClassDefFoundError {

    Class<?> cl = null;
    cl = ucl.loadClass(className);
    Method[] methods = cl.getMethods();

    for (Method m : methods) {
      // The modifiers must include public and static; others such as final or the varargs bit
      // do not matter. getMethods includes inherited public methods.
      if ("main".equals(m.getName()) &&
          (m.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) == (Modifier.PUBLIC | Modifier.STATIC) &&
          m.getParameterTypes().length == 1 &&
          "java.lang.String[]".equals(m.getParameterTypes()[0]
              .getCanonicalName())) {
        return true;
      }
    }
    return false;
  }

  // liest die Libraries aus der .classpath-Datei ein
  public void readFile(File datei) {
    try {
      boolean reading = true;
      FileReader reader = new FileReader(datei);
      BufferedReader br = new BufferedReader(reader);
      while (reading) {

        String line = br.readLine();
        if (line == null) {
          reading = false;
          continue;
        }
        if (line.contains("classpathentry kind=\"lib\"")) {
          // The 6 skips the six characters of path=" and the path runs to the next quote.
          // `<classpathentry kind="lib" path="lib/a.jar"/>` yields "lib/a.jar".
          int path = line.indexOf("path=\"")+6;
          libra.add(new File(line.substring(path,line.indexOf("\"", path))));
        }
      }
      reader.close();
      br.close();
    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  // startet von root-Verzeichnis aus Rekursive aufrufe und sucht somit
  // nach allen vorhanden Verzeichnissen und Dateien innerhalb dieses
  // Verzeichnis, dabei wird ein File uebergeben und nach .java und .class
  // Dateien gesucht gleichzeitig wird die main-Methode aus den
  // Binary-Class-Files
  // gesucht und festgelegt
  public void listDir(File dir) {
    File[] files = dir.listFiles();
    URLClassLoader ucl = null;
    String classe = null;

    // This matches any entry whose name ends in "classpath", including the Eclipse ".classpath"
    // file, whose library entries go into libra.
    if (dir.toString().endsWith("classpath")) {
      readFile(dir);
    }

    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        try {
          String dat = null;
          if (files[i].toString().startsWith(directory + File.separator + "bin")) {
            // The class loader root is the chosen directory plus separator and "bin" when the path
            // starts with them, and the chosen directory otherwise. A new loader is created for every
            // entry.
            dat = files[i].getAbsolutePath().substring(
                    0,
                    directory.length()
                    + (File.separator + "bin").length());
          } else {
            dat = files[i].getAbsolutePath().substring(
                    0,
                    directory.length());
          }

          ucl = new URLClassLoader(new URL[] { new File(dat)
          .toURI().toURL() });
        } catch (MalformedURLException murle) {
          murle.printStackTrace();
        }
        if (files[i].isDirectory()) {
          listDir(files[i]);
        } else {

          if (files[i].getAbsolutePath().endsWith(".class")) {
            if (files[i].getAbsolutePath().startsWith(directory + File.separator + "bin" + File.separator)) {

              // This skips the chosen directory plus separator, "bin" and separator, so
              // "C:\p\bin\a\B.class" with directory "C:\p" becomes "a\B.class".
              dateien.add(files[i].getAbsolutePath().substring(
                      directory.length()
                      + (File.separator + "bin" + File.separator).length(),
                      files[i].toString().length()));
            } else {

              dateien.add(files[i].getAbsolutePath().substring(
                  directory.length(),
                  files[i].toString().length()));
            }

            // Every file collected so far is checked again, and the last class with a matching
            // main method wins.
            for (int j = 0; j < dateien.size(); j++) {
              try {

                // Each separator is replaced by one dot, so the length stays the same and the
                // original's last dot still cuts off the extension. "\pkg\Main.class" becomes
                // ".pkg.Main", and the leading dot is removed below.
                classe = dateien.get(j).replace(
                  File.separatorChar, '.').substring(
                  0,
                  dateien.get(j).lastIndexOf("."));
                if (classe.startsWith(".")) {
                  classe = classe.substring(1, classe.length());
                }
                if (isMain(ucl, classe)) {
                  mainclass = classe;
                }
              } catch (NoClassDefFoundError ncdfe) {

                // A class that fails to link while being loaded is taken as the main class only if
                // none is chosen yet, so a class with a main method replaces it; the next classes
                // are still checked.
                if (mainclass == null) {
                  mainclass = classe;
                }
              } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
              }
            }
          }
        }
        String file = files[i].toString();
        // Class files go into klassen as names without ".class". Other names go into sonstiges
        // unless they end in .java, .classpath, .project or .fatjar, or have no dot after the last
        // separator.
        if (files[i].toString().endsWith(".class")) {
          klassen.add(files[i].toString().substring(
              files[i].toString().lastIndexOf(File.separator) + 1,
              files[i].toString().length()
              - ".class".length()));
        } else if (!(file.endsWith(".java") ||
            file.endsWith(".classpath") ||
            file.endsWith(".project") ||
            file.endsWith(".fatjar") || !file.substring(
                file.lastIndexOf(File.separator), file.length())
                .contains("."))) {
                sonstiges.add(file.substring(
                    file.lastIndexOf(File.separator) + 1, file.length()));
            }
        }
    }
  }
}
