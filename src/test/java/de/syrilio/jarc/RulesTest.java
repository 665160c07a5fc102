/*
 * Checks rules of the loading and creating code directly: createManifest's Main-Class and
 * Class-Path, the dialog copyLibs shows for a missing library, and GUI.isMain.
 */
package de.syrilio.jarc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.Attributes;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import de.syrilio.jarc.data.JARTools;
import de.syrilio.jarc.data.Textressourcen;
import de.syrilio.jarc.view.GUI;

/**
 * Diese Klasse testet die Regeln, auf denen Laden und Erstellen beruhen.
 */
public class RulesTest {

  @Test
  public void manifestNamesTheMainClassAndTheLibrariesIfAny() {
    JARTools tools = new JARTools();
    Attributes att = tools.createManifest("a.Main", new ArrayList<File>(Arrays.asList(
        new File("/x/a.jar"), new File("b.jar")))).getMainAttributes();
    assertEquals("a.Main", att.getValue(Attributes.Name.MAIN_CLASS));
    // Only file names are joined, separated by one space, so "/x/a.jar" becomes "a.jar".
    assertEquals("a.jar b.jar", att.getValue(Attributes.Name.CLASS_PATH));
    // With null instead of a list no Class-Path attribute is set.
    assertNull(tools.createManifest("a.Main", null).getMainAttributes()
        .getValue(Attributes.Name.CLASS_PATH));
  }

  @Test
  public void copyLibsOfAMissingLibraryShowsLibNotFound() throws Exception {
    Textressourcen t = new Textressourcen("D");
    // copyLibs shows a modal dialog, so it runs later on the event thread while the test thread
    // waits in answer to dismiss it.
    SwingUtilities.invokeLater(() -> new JARTools().copyLibs(new File("target/missing.jar"),
        new File("target/copy.jar"), t));
    assertEquals(t.libNotFound, SwingHelper.answer(null, JOptionPane.OK_OPTION).getMessage());
  }

  @Test
  public void isMainOnlyForAClassWithMain() throws Exception {
    ClassLoader cl = getClass().getClassLoader();
    // True for the class with a main method, false for the window class.
    assertTrue(GUI.isMain(cl, "de.syrilio.jarc.JARCreator"));
    assertFalse(GUI.isMain(cl, "de.syrilio.jarc.view.GUI"));
  }
}
