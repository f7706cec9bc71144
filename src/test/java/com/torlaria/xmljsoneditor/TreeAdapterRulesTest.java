/*
 * Drives JsonTreeAdapter and XmlTreeAdapter directly, without fragments, against parsed documents.
 * It checks which edits they accept. It also checks that the row lists (nodeList, pathList,
 * typeList) stay in step with the document after renames, deletes and adds, and that the root row
 * is emptied rather than removed. Each test builds an adapter from text, selects a row with
 * chooseNode, then compares the serialized root or the row lists. Row positions count the root as
 * 0 and include only the children of expanded rows.
 */
package com.torlaria.xmljsoneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.editor2.JsonTreeAdapter;
import app.editor2.XmlTreeAdapter;
import jakarta.json.Json;
import jakarta.json.JsonStructure;
import jakarta.json.JsonValue;

/** The tree adapters' rules on the real jakarta.json and dom4j. */
@RunWith(RobolectricTestRunner.class)
public class TreeAdapterRulesTest {
    /**
     * Node kinds passed to XmlTreeAdapter.addEntry; the values equal dom4j's ELEMENT_NODE and
     * ATTRIBUTE_NODE codes.
     */
    private static final Short ELEMENT = 1, ATTRIBUTE = 2;

    private static JsonTreeAdapter json(String text) {
        JsonTreeAdapter adapter = new JsonTreeAdapter();
        adapter.setRoot((JsonStructure) Json.createReader(new StringReader(text)).read());
        return adapter;
    }

    private static XmlTreeAdapter xml(String text) throws Exception {
        XmlTreeAdapter adapter = new XmlTreeAdapter();
        adapter.setDocument(DocumentHelper.parseText(text));
        return adapter;
    }

    private static List<String> names(XmlTreeAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Names of the shown rows in order; attribute and element rows both report their own name,
        // so the list mixes the two kinds.
        for (Node node : adapter.nodeList) names.add(node.getName());
        return names;
    }

    @Test
    public void jsonRenameMovesTheNodeAndItsShownChildren() {
        JsonTreeAdapter adapter = json("{\"a\":{\"x\":1},\"b\":\"s\"}");
        adapter.expand(1);                                   // rows: root, a, a/x, b
        // Row 3 is b, the last key.
        adapter.chooseNode(3);
        // Renaming b to c keeps c as the last key, and the row's path follows the new name.
        assertTrue(adapter.editSelected("c", "t"));
        assertEquals("{\"a\":{\"x\":1},\"c\":\"t\"}", adapter.rootNode.toString());
        assertEquals("/c", adapter.pathList.get(3));

        adapter.chooseNode(1);
        // Renaming a to d moves the pair to the end of the object, after c. The value "{" keeps
        // the existing object {"x":1} rather than replacing it.
        assertTrue(adapter.editSelected("d", "{"));
        assertEquals("{\"c\":\"t\",\"d\":{\"x\":1}}", adapter.rootNode.toString());
        adapter.chooseNode(2);                             // the child shown under the renamed node
        // getPair gives the selected row's key first, showing that row 2 still maps to x after its
        // parent moved.
        assertEquals("x", adapter.getPair().getFirst());
        assertTrue(adapter.editSelected("x", "2"));
        assertEquals("{\"c\":\"t\",\"d\":{\"x\":2}}", adapter.rootNode.toString());
    }

    @Test
    public void jsonNumbersParseAsLongOrDoubleAndLiteralsSwitchType() {
        JsonTreeAdapter adapter = json("{\"n\":1,\"t\":true}");
        // Row 1 is n.
        adapter.chooseNode(1);
        assertTrue(adapter.editSelected("n", "42"));
        assertEquals("{\"n\":42,\"t\":true}", adapter.rootNode.toString());
        assertTrue(adapter.editSelected("n", "-3"));                 // not digits only: a double
        // Text that parses as neither long nor double is refused, and the value stays -3.0, as the
        // next line shows.
        assertFalse(adapter.editSelected("n", "abc"));
        assertEquals("{\"n\":-3.0,\"t\":true}", adapter.rootNode.toString());

        adapter.chooseNode(2);
        // N turns the value into null, and the row's type follows to NULL.
        assertTrue(adapter.editSelected("t", "N"));
        assertEquals(JsonValue.ValueType.NULL, adapter.typeList.get(2));
        assertTrue(adapter.editSelected("t", "false"));
        // false is a literal and switches the type; yes is not one, so it is refused and FALSE
        // stays.
        assertFalse(adapter.editSelected("t", "yes"));
        assertEquals(JsonValue.ValueType.FALSE, adapter.typeList.get(2));
        assertEquals("{\"n\":-3.0,\"t\":false}", adapter.rootNode.toString());
    }

    @Test
    public void jsonArrayPathsRenumberAfterDeleteAndUnnamedEntryTakesNextIndex() {
        JsonTreeAdapter adapter = json("{\"l\":[1,2,3]}");
        adapter.expand(1);                                   // rows: root, l, l/0, l/1, l/2
        adapter.chooseNode(2);
        adapter.deleteSelected();
        // Deleting l/0 renumbers the remaining array rows from 0, and the selection stays at row
        // 2, which is now the former l/1.
        assertEquals("[/l/0, /l/1]", adapter.pathList.subList(2, 4).toString());
        assertEquals(2, adapter.chosenPos);
        adapter.chooseNode(3);
        // For an array row the key is the index from its path; row 3 is /l/1, so 9 replaces 3.
        assertTrue(adapter.editSelected("1", "9"));
        assertEquals("{\"l\":[2,9]}", adapter.rootNode.toString());

        adapter.chooseNode(1);
        // An empty key on an array appends at the next index, so 7 lands at /l/2 as row 4.
        assertTrue(adapter.addEntry(JsonValue.ValueType.NUMBER, "", "7"));
        assertEquals("{\"l\":[2,9,7]}", adapter.rootNode.toString());
        assertEquals("/l/2", adapter.pathList.get(4));
        // Refused: a number that does not parse, and a non-empty key on an array, even a numeric
        // one; the array is left unchanged.
        assertFalse(adapter.addEntry(JsonValue.ValueType.NUMBER, "", "x"));
        assertFalse(adapter.addEntry(JsonValue.ValueType.STRING, "9", "s"));
        assertEquals("{\"l\":[2,9,7]}", adapter.rootNode.toString());
    }

    @Test
    public void deletedArrayElementShiftsLaterSiblingsWithTheirShownChildren() {
        JsonTreeAdapter adapter = json("[1,[2,{\"k\":3}],4,[5]]");
        adapter.expand(2);                                   // rows: root, 0, 1, 1/0, 1/1, 2, 3
        adapter.chooseNode(1);                             // a value before an expanded sibling
        adapter.deleteSelected();
        // Deleting /0 shifts every later row down one index, including /1's shown children, which
        // become /0/0 and /0/1.
        assertEquals("[/0, /0/0, /0/1, /1, /2]", adapter.pathList.subList(1, 6).toString());
        adapter.expand(3);                                   // rows: root, 0, 0/0, 0/1, 0/1/k, 1, 2
        adapter.chooseNode(1);                             // an expanded container
        // Deleting an expanded container also drops its shown descendants (0/0, 0/1, 0/1/k),
        // leaving only root, 1 and 2, renumbered to /0 and /1.
        adapter.deleteSelected();
        assertEquals("[, /0, /1]", adapter.pathList.toString());
        assertEquals("[4,[5]]", adapter.rootNode.toString());
        adapter.chooseNode(1);
        assertTrue(adapter.editSelected("0", "6"));
        assertEquals("[6,[5]]", adapter.rootNode.toString());
    }

    @Test
    public void rootRowIsEmptiedNeverRemoved() throws Exception {
        for (String text : new String[] {"{\"a\":1,\"b\":[2]}", "[1,2,3]"}) {
            JsonTreeAdapter adapter = json(text);
            adapter.chooseNode(0);
            adapter.deleteSelected();
            // Deleting the root of an object or an array clears its content down to its two
            // brackets, {} or [], and only the root row remains.
            assertEquals(text.charAt(0) + "" + text.charAt(text.length() - 1), adapter.rootNode.toString());
            assertEquals(1, adapter.getItemCount());
        }
        XmlTreeAdapter xml = xml("<r><a/><b>t</b></r>");
        xml.chooseNode(0);
        // For XML, the root element keeps its name but loses its child elements and text.
        xml.deleteSelected();
        Element root = xml.document.getRootElement();
        assertEquals("r", root.getName());
        assertTrue(root.elements().isEmpty() && root.getText().isEmpty());
        assertEquals(1, xml.getItemCount());
    }

    @Test
    public void xmlNamesMustMatchThePatternAndNotStartWithXml() throws Exception {
        XmlTreeAdapter adapter = xml("<r><e/></r>");
        adapter.chooseNode(0);
        // Refused names: empty, starting with a digit or hyphen, containing a space, and starting
        // with Xml.
        for (String name : new String[] {"", "1a", "-a", "a b", "XmlNode"}) {
            assertFalse(name, adapter.addEntry(ELEMENT, name, ""));
        }
        // Accepted although it starts with xml, so the prefix rule is shown refusing only element
        // names here.
        assertTrue(adapter.addEntry(ATTRIBUTE, "xmlish", "v"));
        // A leading underscore, dots and hyphens are all allowed.
        assertTrue(adapter.addEntry(ELEMENT, "_a.b-c", "t"));
        // e is found through its element in nodeList rather than by a fixed row number, because
        // the adds above inserted rows.
        adapter.chooseNode(adapter.nodeList.indexOf(adapter.document.getRootElement().element("e")));
        // xmlE is refused (lower-case xml start), so the serialized root below still holds e.
        assertFalse(adapter.editSelected("xmlE", ""));
        assertEquals("<r xmlish=\"v\"><e/><_a.b-c>t</_a.b-c></r>", adapter.document.getRootElement().asXML());
    }

    @Test
    public void xmlAttributesListBeforeElementsAndRenamedAttributeRebuildsOwnerRows() throws Exception {
        XmlTreeAdapter adapter = xml("<r><e a=\"1\" b=\"2\"><c/></e></r>");
        adapter.chooseNode(1);
        adapter.expandNode(1);                               // rows: r, e, a, b, c
        assertTrue(adapter.addEntry(ATTRIBUTE, "z", "3"));   // expanded: rebuilt in place
        // The new attribute z joins the attribute rows, ahead of the child element c.
        assertEquals("[r, e, a, b, z, c]", names(adapter).toString());

        adapter.chooseNode(2);
        // Renaming attribute a to y puts y at the end of e's attributes, after z, and its row
        // moves there too. The selection moves to the owner e at row 1.
        assertTrue(adapter.editSelected("y", "1"));
        assertEquals("[r, e, b, z, y, c]", names(adapter).toString());
        assertEquals(1, adapter.chosenPos);
        assertEquals("<e b=\"2\" z=\"3\" y=\"1\"><c/></e>", adapter.document.getRootElement().element("e").asXML());
    }
}
