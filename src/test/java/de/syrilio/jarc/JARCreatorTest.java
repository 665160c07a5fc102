package de.syrilio.jarc;

import static de.syrilio.jarc.SwingHelper.answer;
import static de.syrilio.jarc.SwingHelper.button;
import static de.syrilio.jarc.SwingHelper.click;
import static de.syrilio.jarc.SwingHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.syrilio.jarc.data.Textressourcen;
import de.syrilio.jarc.view.GUI;

/**
 * Diese Klasse testet die Aufgaben des JAR-Creators über seine GUI.
 */
public class JARCreatorTest {

  private GUI gui = null;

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
    assertEquals("     JAR-Creator", find(gui, JLabel.class).get(0).getText());
    assertTrue(button(gui, "Verzeichnis laden").isEnabled());
    assertFalse(button(gui, "JAR Datei Erstellen").isEnabled());
    assertFalse(button(gui, "Einträge löschen").isEnabled());
    button(gui, "Sprache");
    button(gui, "?");
  }

  @Test
  public void languageSwitchesEveryTextToEnglishAndBack() throws Exception {
    List<String> german = texts();
    click(button(gui, "Sprache"));
    Textressourcen e = new Textressourcen("E");
    waitFor(() -> button(gui, e.language));
    assertEquals(Arrays.asList(e.load, e.loadTT, e.newJar, e.newJarTT, e.create, e.createTT,
        e.language, e.langTT, e.info, e.infoTT), texts());
    assertTrue(texts().contains("Load directory"));
    click(button(gui, "Language"));
    waitFor(() -> button(gui, "Sprache"));
    assertEquals(german, texts());
  }

  @Test
  public void infoShowsTheInfoText() throws Exception {
    click(button(gui, "?"));
    JOptionPane pane = answer(null, JOptionPane.OK_OPTION);
    assertEquals(new Textressourcen("D").infoText, pane.getMessage());
  }

  /** Liefert Text und Tooltip jedes beschrifteten Buttons, in der Reihenfolge des Baums. */
  private List<String> texts() {
    List<String> texts = new ArrayList<String>();
    for (JButton b : find(gui, JButton.class)) {
      if (b.getText().isEmpty()) {
        continue;  // die Pfeile der Scrollbalken
      }
      texts.add(b.getText());
      texts.add(b.getToolTipText());
    }
    return texts;
  }

  /** Wartet bis zu zehn Sekunden, bis die Bedingung keinen Fehler mehr wirft. */
  private static void waitFor(Runnable condition) throws InterruptedException {
    for (int i = 0; ; i++) {
      try {
        condition.run();
        return;
      } catch (AssertionError ae) {
        if (i == 100) {
          throw ae;
        }
        Thread.sleep(100);
      }
    }
  }
}
