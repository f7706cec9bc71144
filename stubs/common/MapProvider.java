package common;

/** Stand-in for the library interface that app.xml.XmlUtils implements: a source of new maps. */
public interface MapProvider {
    Object createMap();
}
