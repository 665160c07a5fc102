package de.syrilio.jarc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import de.syrilio.jarc.view.GUI;

/**
 * Diese Klasse startet die GUI für die Tests wie {@link JARCreator#main}, findet ihre Komponenten
 * und beantwortet die modalen Dialoge vom Test-Thread aus.
 */
public class SwingHelper {

  /**
   * Startet den JAR-Creator über seine main-Methode.
   * @return das angezeigte Fenster
   */
  public static GUI start() {
    JARCreator.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      if (f instanceof GUI && f.isShowing()) {
        return (GUI) f;
      }
    }
    throw new AssertionError("GUI not shown");
  }

  /**
   * Liefert alle Komponenten eines Typs unter c, in der Reihenfolge des Komponentenbaums.
   */
  public static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }

  /**
   * Liefert den Button mit dem Text.
   */
  public static JButton button(Container c, String text) {
    for (JButton b : find(c, JButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /**
   * Drückt den Button im Event-Thread, ohne auf seine Dialoge zu warten.
   */
  public static void click(JButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  /**
   * Wartet bis zu zehn Sekunden auf den angezeigten Dialog, der einen JOptionPane oder
   * JFileChooser enthält, und liefert diesen.
   */
  public static <T extends JComponent> T showing(Class<T> type) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          List<T> found = find(w, type);
          if (!found.isEmpty()) {
            return found.get(0);
          }
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError(type.getSimpleName() + " not shown");
  }

  /**
   * Beantwortet den angezeigten JOptionPane mit einer Eingabe (null bei keiner) und einer Option.
   * @return der beantwortete JOptionPane, für seine Nachricht
   */
  public static JOptionPane answer(Object input, int option) throws Exception {
    JOptionPane pane = showing(JOptionPane.class);
    SwingUtilities.invokeAndWait(() -> {
      if (input != null) {
        pane.setInputValue(input);
      }
      pane.setValue(option);
    });
    return pane;
  }

  /**
   * Wählt im angezeigten JFileChooser den Ordner aus.
   */
  public static void choose(File dir) throws Exception {
    JFileChooser chooser = showing(JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(dir);
      chooser.approveSelection();
    });
  }
}
