package de.syrilio.jarc.data;

import java.io.File;

/**
 * Diese Klasse repräsentiert eine Klasse, die in der Liste der zu verwendeten Klassen angezeigt wird.
 */
public class ClassDescription {

    /**
     * Both fields start as null and stay null until their setters are called, so the getters can
     * return null for an object that has not been filled in.
     */
    private String className = null;
    private File source = null;

    /**
     * Diese Methode liefert den zu diesem Objekt passenden Klasssennamen.
     * @return der Klassennamen
     */
    public String getClassName() {
      return className;
    }
    /**
     * Diese Methode setzt den zu diesem Objekt passenden Klasssennamen.
     * @param className der Klassennamen
     */
    public void setClassName(String className) {
      this.className = className;
    }
    /**
     * Diese Methode liefert die zu diesem Objekt passende Java-Datei.
     * @return die Java-Datei
     */
    public File getSource() {
      return source;
    }
    /**
     * Diese Methode setzt die zu diesem Objekt passende Java-Datei.
     * @param source die Java-Datei
     */
    public void setSource(File source) {
      this.source = source;
    }
}
