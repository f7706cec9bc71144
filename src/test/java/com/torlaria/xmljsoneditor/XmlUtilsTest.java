/*
 * Unit tests on the plain JVM for XmlUtils' system-property readers, its SAX setters and
 * whitespace checks, and for SaxDocumentParser. All property cases share one property name: each
 * case sets its value first, and clearProperty removes it after every test.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.junit.After;
import org.junit.Test;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import app.xml.SaxDocumentParser;
import app.xml.XmlUtils;

/** app.xml.XmlUtils and SaxDocumentParser, without Android. */
public class XmlUtilsTest {
    private static final String NAME = "xmljsoneditor.test.value";

    @After
    public void clearProperty() {
        System.clearProperty(NAME);
    }

    /**
     * Returns "parsed N" on success or the exception's message, so one assertEquals covers either
     * outcome.
     */
    private static String longError(String value, long min, long max) {
        System.setProperty(NAME, value);
        try {
            return "parsed " + XmlUtils.getLongProperty(NAME, 0, min, max);
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    @Test
    public void propertyReadersParseCheckRangeAndReportFormat() {
        // An unset property returns the default unchecked, although 50 lies outside 1..10.
        assertEquals(50, XmlUtils.getLongProperty(NAME, 50, 1, 10));
        assertTrue(XmlUtils.getBooleanProperty(NAME, true));
        // A leading plus sign is accepted.
        assertEquals("parsed 7", longError("+7", 1, 10));
        assertEquals("parsed -9223372036854775808", longError("-9223372036854775808", Long.MIN_VALUE, Long.MAX_VALUE));
        assertEquals("System property '" + NAME + "' should be in range 1..10, but is '11'", longError("11", 1, 10));
        // Empty, a lone sign, trailing letters and one past Long.MAX_VALUE are all reported as
        // unrecognized, not out of range.
        for (String bad : new String[] {"", "-", "12a", "9223372036854775808"}) {
            assertEquals("System property '" + NAME + "' has unrecognized value '" + bad + "'", longError(bad, 0, 10));
        }
        System.setProperty(NAME, "0");
        try {
            // Though -3..3 is passed, the message reports range 1..2147483647, so 0 is refused by
            // that lower bound.
            XmlUtils.getIntProperty(NAME, 5, -3, 3, 12);
            throw new AssertionError("0 is below the forced minimum");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("range 1..2147483647"));
        }
        System.setProperty(NAME, "TRUE");
        // The boolean reader ignores case.
        assertTrue(XmlUtils.getBooleanProperty(NAME, false));
        System.setProperty(NAME, "yes");
        // A value other than true reads as false, not as the default.
        assertFalse(XmlUtils.getBooleanProperty(NAME, true));
    }

    @Test
    public void safeSettersAndWhitespaceChecks() throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // The setters return true on success and false for an unknown feature or property instead
        // of throwing.
        assertTrue(XmlUtils.setFeatureSafe(reader, "http://xml.org/sax/features/namespaces", true));
        assertFalse(XmlUtils.setFeatureSafe(reader, "urn:no-such-feature", true));
        assertTrue(XmlUtils.setPropertySafe(reader, "http://xml.org/sax/properties/lexical-handler", new DefaultHandler2()));
        assertFalse(XmlUtils.setPropertySafe(reader, "urn:no-such-property", "x"));

        assertTrue(XmlUtils.startsWithWhitespace(" a") && XmlUtils.endsWithWhitespace("a\n"));
        assertFalse(XmlUtils.startsWithWhitespace("a ") || XmlUtils.endsWithWhitespace(" a"));
        // An empty string counts as neither.
        assertFalse(XmlUtils.startsWithWhitespace("") || XmlUtils.endsWithWhitespace(""));
    }

    @Test
    public void saxParserBuildsDocumentAndReportsErrorLine() {
        SaxDocumentParser parser = new SaxDocumentParser();
        Document doc = parser.parseReader(new StringReader("<a x=\"1\"><b>t</b></a>"));
        assertEquals("a", doc.getRootElement().getName());
        assertEquals("t", doc.getRootElement().element("b").getText());
        try {
            parser.parseReader(new StringReader("<a>\n<b></a>"));
            throw new AssertionError("parse error expected");
        } catch (Exception e) {
            assertTrue(e instanceof DocumentException);
            // The prefix is matched exactly, including the double space before the colon.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error on line 2 of document  : "));
        }
    }
}
