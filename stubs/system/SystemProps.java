package system;

/**
 * Stand-in for the Kotlin runtime's system-properties holder: app.xml.XmlUtils only reads STATE
 * (always 0) before it reads a property; nothing else is kept here.
 */
public final class SystemProps {
    public static final int STATE = 0;

    private SystemProps() {
    }
}
