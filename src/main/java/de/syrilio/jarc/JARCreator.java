package de.syrilio.jarc;

import javax.swing.WindowConstants;

import de.syrilio.jarc.view.GUI;

/**
 * Diese Klasse startet den Jar-Creator.
 */
public class JARCreator {
  
  /**
   * Diese Methode instanziiert ein neues Fenster (GUI) und zeigt es an.
   * @param args die Argumente
   */
  public static void main(String[] args) {
    GUI gui = new GUI();
    gui.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    gui.setTitle("JAR-Creator");
    gui.setSize(400, 400);
    // Passing null centres the window on the screen. It comes after setSize, so the centring uses
    // the 400x400 size.
    gui.setLocationRelativeTo(null);
    gui.setVisible(true);
  }

}
