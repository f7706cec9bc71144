package adresult;

/** Stand-in for Google's full-screen ad show error (shrunk name): no ad service here, so nothing makes one. */
public class AdEvent {
}
