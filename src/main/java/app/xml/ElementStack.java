/*
 * Fixed array of 50 dom4j elements with a top index; -1 means empty.
 */
package app.xml;

import org.dom4j.Element;

public final class ElementStack {
    public Element[] elements = new Element[50];
    public int top = -1;
}
