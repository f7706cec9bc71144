package adresult;

/** Stand-in for Google's ad load error (shrunk name): no ad service here, so nothing makes one. */
public class AdError {
}
