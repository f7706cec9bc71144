package app.xml;

import dom.XmlElement;

public final class ElementStack {
    /**
     * Fixed capacity of 50; top starts at -1, one before the first slot.
     */
    public XmlElement[] elements = new XmlElement[50];
    public int top = -1;
}
