/*
 * Parses XML from a Reader into a dom4j Document. getXmlReader builds a namespace-aware,
 * non-validating SAX reader with external entities and external DTD loading turned off, and caches
 * it. parseReader reuses that reader, installs an entity resolver that is also cached, attaches a
 * fresh SAXContentHandler, parses, and returns the document the handler built. The three fields
 * start null, are filled on first use and are kept for later calls. Any failure is wrapped in
 * DocumentException, with line and system ID for parse errors, and is rethrown without a
 * checked-exception declaration.
 */
package app.xml;

import java.io.Reader;
import java.io.Serializable;

import javax.xml.parsers.SAXParserFactory;

import org.dom4j.DocumentFactory;
import org.dom4j.io.SAXContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;

import org.xml.sax.helpers.XMLReaderFactory;

public final class SaxDocumentParser {
    /**
     * Filled with DocumentFactory.getInstance() on the first parse if still null; a factory set
     * beforehand is used as is.
     */
    public DocumentFactory documentFactory;
    /**
     * Null until getXmlReader first succeeds; a reader assigned here directly is returned without
     * the feature settings applied.
     */
    public XMLReader xmlReader;
    /**
     * Created on the first parse when null and kept afterwards, so its base URI comes from that
     * first source only.
     */
    public BaseUriEntityResolver entityResolver;

    /**
     * Builds the reader once and caches it. JAXP is tried first, then XMLReaderFactory, and an
     * XMLReaderFactory failure ends in SAXException.
     */
    public XMLReader getXmlReader() throws SAXException {
        XMLReader reader = null;
        if (this.xmlReader == null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setValidating(false);
                factory.setNamespaceAware(true);
                reader = factory.newSAXParser().getXMLReader();
            } catch (Throwable th) {
                // The JAXP warning prints only while this shared flag is false, and printing sets
                // it, so it appears at most once per process.
                if (!XmlUtils.warned) {
                    XmlUtils.warned = true;
                    try {
                        String prop = System.getProperty("org.dom4j.verbose");
                        if (prop != null) {
                            // the flag is read, but the warning below is printed either way
                            prop.equalsIgnoreCase("true");
                        }
                    } catch (Exception e) {
                    }
                    System.out.println("Warning: Caught exception attempting to use JAXP to load a SAX XMLReader");
                    System.out.println("Warning: Exception was: " + th);
                    th.printStackTrace();
                }
            }
            // Fallback path, reached when JAXP threw or returned no reader.
            if (reader == null) {
                try {
                    reader = XMLReaderFactory.createXMLReader();
                } catch (Exception e2) {
                    try {
                        String prop2 = System.getProperty("org.dom4j.verbose");
                        if (prop2 != null) {
                            // the flag is read, but the warning below is printed either way
                            prop2.equalsIgnoreCase("true");
                        }
                    } catch (Exception e3) {
                    }
                    System.out.println("Warning: Caught exception attempting to use SAX to load a SAX XMLReader ");
                    System.out.println("Warning: Exception was: " + e2);
                    System.out.println("Warning: I will print the stack trace then carry on using the default SAX parser");
                    e2.printStackTrace();
                    throw new SAXException((Exception) e2);
                }
            }
            // Guards the case where a factory returns null without throwing.
            if (reader == null) {
                throw new SAXException("Couldn't create SAX reader");
            }
            // Each feature is best effort: a reader that rejects one keeps its own default and
            // setup continues.
            XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/namespaces", true);
            XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/namespace-prefixes", false);
            XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/external-general-entities", false);
            XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/external-parameter-entities", false);
            XmlUtils.setFeatureSafe(reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/use-locator2", true);
            // Cached only after every feature call, so later calls skip all of this setup.
            this.xmlReader = reader;
        }
        return this.xmlReader;
    }

    public Document parseReader(Reader reader) {
        try {
            // Shared by the base-URI step and the parse-error message below.
            String systemId = null;
            InputSource source = new InputSource(reader);
            try {
                XMLReader docReader = getXmlReader();
                BaseUriEntityResolver entResolver = this.entityResolver;
                if (entResolver == null) {
                    // A source built only from a Reader has no system ID, so this is null here and
                    // the new resolver gets a null base URI.
                    String systemId2 = source.getSystemId();
                    if (systemId2 != null && systemId2.length() > 0) {
                        // Example: "a/b/doc.xml" gives base "a/b/"; a slash only at index 0 gives
                        // no base, because slashIndex must be above zero.
                        int slashIndex = systemId2.lastIndexOf('/');
                        if (slashIndex > 0) {
                            systemId = systemId2.substring(0, slashIndex + 1);
                        }
                    }
                    entResolver = new BaseUriEntityResolver(systemId);
                    this.entityResolver = entResolver;
                }
                // Set on every parse because the reader is cached and must use the current
                // resolver.
                docReader.setEntityResolver(entResolver);
                if (this.documentFactory == null) {
                    this.documentFactory = DocumentFactory.getInstance();
                }
                // A new handler per call, since it holds the document being built.
                SAXContentHandler handler = new SAXContentHandler(this.documentFactory);
                handler.setEntityResolver(entResolver);
                handler.setInputSource(source);
                handler.setIncludeInternalDTDDeclarations(false);
                handler.setIncludeExternalDTDDeclarations(false);
                docReader.setContentHandler(handler);
                // Two property names are tried so that whichever one the reader recognises
                // delivers lexical events such as comments to the handler; the other fails
                // silently.
                XmlUtils.setPropertySafe(docReader, "http://xml.org/sax/handlers/LexicalHandler", handler);
                XmlUtils.setPropertySafe(docReader, "http://xml.org/sax/properties/lexical-handler", handler);
                XmlUtils.setFeatureSafe(docReader, "http://xml.org/sax/features/string-interning", true);
                // Both calls share one try, so if the reader rejects the validation feature the
                // handler is not installed as error handler either.
                try {
                    docReader.setFeature("http://xml.org/sax/features/validation", false);
                    docReader.setErrorHandler(handler);
                } catch (Exception e) {
                }
                docReader.parse(source);
                return handler.getDocument();
            } catch (Exception e2) {
                if (e2 instanceof SAXParseException) {
                    SAXParseException parseException = (SAXParseException) e2;
                    String systemId3 = parseException.getSystemId();
                    if (systemId3 != null) {
                        systemId = systemId3;
                    } else {
                        systemId = "";
                    }
                    throw new DocumentException(new StringBuilder("Error on line ").append(parseException.getLineNumber())
                            .append(" of document ").append(systemId).append(" : ").append(parseException.getMessage())
                            .toString(), e2);
                }
                throw new DocumentException(e2.getMessage(), e2);
            }
        } catch (Throwable th) {
            // Every throwable, including the DocumentException built above, leaves unchanged and
            // unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    // rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown while the compiler
        // sees an unchecked throw; the return type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Resolves relative system IDs against a fixed base URI.
     */
    public static final class BaseUriEntityResolver implements EntityResolver, Serializable {
        public String baseUri;

        public BaseUriEntityResolver(String baseUri2) {
            this.baseUri = baseUri2;
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            String correctedSystemId = systemId;
            // An ID counts as relative when it has no ':' after index 0; with base "a/b/", "c.dtd"
            // becomes "a/b/c.dtd" while "file:c.dtd" stays unchanged, and a null base leaves every
            // ID unchanged.
            if (correctedSystemId != null && correctedSystemId.length() > 0 && this.baseUri != null && correctedSystemId.indexOf(':') <= 0) {
                correctedSystemId = this.baseUri + correctedSystemId;
            }
            return new InputSource(correctedSystemId);
        }
    }
}
