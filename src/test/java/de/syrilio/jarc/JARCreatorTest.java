/*
 * Drives the running JAR-Creator window end to end: setUp starts it through SwingHelper, tearDown
 * disposes it, and each test presses buttons by their German captions and answers the modal
 * dialogs from the test thread. Because click only queues the press on the event thread, every
 * step that reads the window afterwards first drains the event queue with an empty invokeAndWait,
 * or blocks in answer or choose until a dialog shows. project() builds an Eclipse-style folder and
 * records classEntries and lib, which the load and create tests compare against the listed text
 * and the written jar.
 */
package de.syrilio.jarc;

import static de.syrilio.jarc.SwingHelper.answer;
import static de.syrilio.jarc.SwingHelper.button;
import static de.syrilio.jarc.SwingHelper.choose;
import static de.syrilio.jarc.SwingHelper.click;
import static de.syrilio.jarc.SwingHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.syrilio.jarc.data.Textressourcen;
import de.syrilio.jarc.view.GUI;

/**
 * Diese Klasse testet die Aufgaben des JAR-Creators über seine GUI.
 */
public class JARCreatorTest {

  /**
   * TemporaryFolder makes a fresh root before each test and deletes it afterwards, so every test
   * starts from empty folders.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * German texts, the language the window starts in, used to compare dialog messages.
   */
  private final Textressourcen t = new Textressourcen("D");
  private GUI gui = null;
  /**
   * Set by project() to the empty library jar named in .classpath; null until project() runs.
   */
  private File lib = null;
  /** Die Jar-Einträge der Klassen, die {@link #project()} unter bin/ kopiert. */
  private List<String> classEntries = null;

  @Before
  public void setUp() {
    gui = SwingHelper.start();
  }

  @After
  public void tearDown() {
    gui.dispose();
  }

  @Test
  public void startShowsGermanTextsWithCreateAndNewDisabled() {
    assertEquals("JAR-Creator", gui.getTitle());
    // The first JLabel in tree order is the title, and its leading spaces are part of the expected
    // text.
    assertEquals("     JAR-Creator", find(gui, JLabel.class).get(0).getText());
    assertTrue(button(gui, "Verzeichnis laden").isEnabled());
    assertFalse(button(gui, "JAR Datei Erstellen").isEnabled());
    assertFalse(button(gui, "Einträge löschen").isEnabled());
    // button throws AssertionError when no caption matches, so these two calls only check that the
    // buttons exist.
    button(gui, "Sprache");
    button(gui, "?");
  }

  @Test
  public void languageSwitchesEveryTextToEnglishAndBack() throws Exception {
    List<String> german = texts();
    click(button(gui, "Sprache"));
    Textressourcen e = new Textressourcen("E");
    // The empty task returns only after the queued press and the relabelling it triggers have run,
    // so texts() sees the new captions.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(Arrays.asList(e.load, e.loadTT, e.newJar, e.newJarTT, e.create, e.createTT,
        e.language, e.langTT, e.info, e.infoTT), texts());
    assertTrue(texts().contains("Load directory"));
    click(button(gui, "Language"));
    SwingUtilities.invokeAndWait(() -> { });
    // Switching back must restore exactly the captured list, captions and tooltips in the same
    // order.
    assertEquals(german, texts());
  }

  @Test
  public void infoShowsTheInfoText() throws Exception {
    click(button(gui, "?"));
    JOptionPane pane = answer(null, JOptionPane.OK_OPTION);
    assertEquals(t.infoText, pane.getMessage());
  }

  @Test
  public void loadListsClassesOtherFilesAndLibrariesOfTheChosenFolderOnly() throws Exception {
    File empty = tmp.newFolder("empty");
    // The folder holds only a text file and no class files, so loading it must bring the
    // notIncluded message and leave the list empty.
    write(new File(empty, "docs/readme.txt"), "no classes");
    load(empty);
    assertEquals(t.notIncluded, answer(null, JOptionPane.OK_OPTION).getMessage());
    // Dismissing the message lets the rejected load finish on the event thread; waiting here keeps
    // the text read behind it.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("", textArea().getText());

    load(project());
    String text = textArea().getText();
    assertTrue(text.startsWith(t.classes));
    // Splitting into lines checks membership, not order: the marked main class, the other classes,
    // both section headers, the resource from bin and the library's full path.
    assertTrue(Arrays.asList(text.split("\n")).containsAll(Arrays.asList("JARCreator --> HAUPTKLASSE",
        "GUI", "JARTools", "Textressourcen", "ClassDescription", "-----Sonstige Dateien-----",
        "note.txt", "-----Libs-----", lib.getPath())));
    // readme.txt belongs to the rejected folder and must not carry over into the second load.
    assertFalse(text.contains("readme.txt"));
    assertTrue(button(gui, "JAR Datei Erstellen").isEnabled());
    assertTrue(button(gui, "Einträge löschen").isEnabled());
    // After a successful load, loading again stays blocked until the list is cleared.
    assertFalse(button(gui, "Verzeichnis laden").isEnabled());
  }

  @Test
  public void createWritesTheJarWithManifestAndCopiesTheLibrary() throws Exception {
    load(project());
    File out = new File(tmp.getRoot(), "out");
    click(button(gui, "JAR Datei Erstellen"));
    // The input gives folder and base name together; the tool adds ".jar", and the folder "out"
    // does not exist yet.
    answer(out + File.separator + "app", JOptionPane.OK_OPTION);
    String message = (String) answer(null, JOptionPane.OK_OPTION).getMessage();
    // Passing message as the assertion text shows it if either quoted part is missing.
    assertTrue(message, message.contains("\"" + out + "\"") && message.contains("\"app.jar\""));

    try (JarFile jar = new JarFile(new File(out, "app.jar"))) {
      Attributes main = jar.getManifest().getMainAttributes();
      assertEquals("de.syrilio.jarc.JARCreator", main.getValue(Attributes.Name.MAIN_CLASS));
      // Class-Path holds only the library's file name, matching the copy written next to the jar.
      assertEquals("shout.jar", main.getValue(Attributes.Name.CLASS_PATH));
      List<String> names = new ArrayList<String>();
      for (JarEntry e : Collections.list(jar.entries())) {
        names.add(e.getName());
      }
      List<String> expected = new ArrayList<String>(classEntries);
      expected.add("META-INF/MANIFEST.MF");
      // Besides every copied class and the manifest, the jar holds note.txt, only.txt from src,
      // the class in package other and the .settings file; the .java source, .project and
      // .classpath must be absent. Sorting both lists ignores order while still counting
      // duplicates.
      expected.addAll(Arrays.asList("de/syrilio/jarc/note.txt", "de/syrilio/jarc/only.txt",
          "other/ClassDescription.class", ".settings/org.eclipse.jdt.core.prefs"));
      Collections.sort(names);
      Collections.sort(expected);
      assertEquals(expected, names);
      // "only" is four bytes, so the entry carries the content written under src.
      assertEquals(4, jar.getEntry("de/syrilio/jarc/only.txt").getSize());
    }
    assertTrue(new File(out, "shout.jar").isFile());
  }

  @Test
  public void createAsksForMissingFolderOrNameAndBeforeOverwriting() throws Exception {
    load(project());
    File out = new File(tmp.getRoot(), "out");
    click(button(gui, "JAR Datei Erstellen"));
    // A bare name without a folder brings msg5 and a second prompt, answered with the folder; the
    // last answer dismisses the success message.
    answer("app", JOptionPane.OK_OPTION);
    assertEquals(t.msg5, answer(null, JOptionPane.OK_OPTION).getMessage());
    answer(out.getPath(), JOptionPane.OK_OPTION);
    answer(null, JOptionPane.OK_OPTION);
    assertTrue(new File(out, "app.jar").isFile());

    click(button(gui, "JAR Datei Erstellen"));
    // A path ending in the separator names a folder but no file, which brings msg2 and a prompt
    // for the name.
    answer(out + File.separator, JOptionPane.OK_OPTION);
    assertEquals(t.msg2, answer(null, JOptionPane.OK_OPTION).getMessage());
    answer("other", JOptionPane.OK_OPTION);
    answer(null, JOptionPane.OK_OPTION);
    assertTrue(new File(out, "other.jar").isFile());

    File kept = new File(out, "kept.jar");
    write(kept, "old");
    click(button(gui, "JAR Datei Erstellen"));
    answer(out + File.separator + "kept", JOptionPane.OK_OPTION);
    // msg7 asks before overwriting; answering NO must leave the existing file's content "old"
    // unchanged.
    assertEquals(t.msg7, answer(null, JOptionPane.NO_OPTION).getMessage());
    assertEquals("Die Datei wurde nicht erstellt.", answer(null, JOptionPane.OK_OPTION).getMessage());
    assertEquals("old", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void newClearsTheListAndEnablesOnlyLoad() throws Exception {
    load(project());
    click(button(gui, "Einträge löschen"));
    // Clearing runs on the event thread, so the queue is drained before the text is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("", textArea().getText());
    assertFalse(button(gui, "JAR Datei Erstellen").isEnabled());
    assertFalse(button(gui, "Einträge löschen").isEnabled());
    assertTrue(button(gui, "Verzeichnis laden").isEnabled());
  }

  /**
   * Legt ein Projekt an: bin/ mit Kopien der eigenen Klassen aus target/classes und einer Klasse
   * in einem anderen Package, eine Ressource unter src/ und bin/, eine nur unter src/, eine Quelle,
   * .project, .settings und eine .classpath mit einer kleinen Jar-Datei und deren Quellen.
   */
  private File project() throws IOException {
    // newFolder fails if "proj" already exists, so project() can run only once per test.
    File proj = tmp.newFolder("proj");
    // Compiled main classes, resolved against the working directory.
    Path classes = Paths.get("target", "classes");
    try (Stream<Path> walk = Files.walk(classes)) {
      // Paths use '/' so each one serves both as a file name under bin/ and as the expected jar
      // entry name.
      classEntries = walk.filter(Files::isRegularFile)
          .map(p -> classes.relativize(p).toString().replace(File.separatorChar, '/'))
          .collect(Collectors.toList());
    }
    for (String entry : classEntries) {
      File copy = new File(proj, "bin/" + entry);
      copy.getParentFile().mkdirs();
      Files.copy(classes.resolve(entry), copy.toPath());
    }
    new File(proj, "bin/other").mkdirs();
    // The same class file in a second package checks that classes outside the main package are
    // listed and packed.
    Files.copy(classes.resolve("de/syrilio/jarc/data/ClassDescription.class"),
        new File(proj, "bin/other/ClassDescription.class").toPath());
    write(new File(proj, "src/de/syrilio/jarc/only.txt"), "only");
    write(new File(proj, ".settings/org.eclipse.jdt.core.prefs"), "eclipse.preferences.version=1");
    write(new File(proj, "src/de/syrilio/jarc/note.txt"), "note");
    // note.txt exists under both src and bin but is expected once in the jar.
    write(new File(proj, "bin/de/syrilio/jarc/note.txt"), "note");
    write(new File(proj, "src/de/syrilio/jarc/JARCreator.java"), "class JARCreator { }");
    write(new File(proj, ".project"), "<projectDescription/>");
    lib = new File(tmp.newFolder("libs"), "shout.jar");
    // An empty but valid jar; only its name and existence matter for the copy.
    new JarOutputStream(new FileOutputStream(lib)).close();
    // The library is given by absolute path with a sourcepath; loading lists that path and
    // creating copies the file as shout.jar.
    write(new File(proj, ".classpath"), "<classpath>\n\t<classpathentry kind=\"lib\" path=\""
        + lib + "\" sourcepath=\"shout-src.jar\"/>\n</classpath>\n");
    return proj;
  }

  /** Wählt mit "Verzeichnis laden" den Ordner und wartet, bis er eingelesen ist. */
  private void load(File dir) throws Exception {
    click(button(gui, "Verzeichnis laden"));
    choose(dir);
    // choose returns once the chooser approved; the folder is read on the event thread, so the
    // queue is drained before returning.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private JTextArea textArea() {
    // The first text area in tree order is the one listing the loaded entries.
    return find(gui, JTextArea.class).get(0);
  }

  private static void write(File f, String text) throws IOException {
    // Missing parent folders are created so callers can write nested paths directly.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** Liefert Text und Tooltip jedes beschrifteten Buttons, in der Reihenfolge des Baums. */
  private List<String> texts() {
    List<String> texts = new ArrayList<String>();
    for (JButton b : find(gui, JButton.class)) {
      if (b.getText().isEmpty()) {
        continue;  // die Pfeile der Scrollbalken
      }
      texts.add(b.getText());
      // Each tooltip follows its caption, giving the alternating order the language test compares.
      texts.add(b.getToolTipText());
    }
    return texts;
  }
}
