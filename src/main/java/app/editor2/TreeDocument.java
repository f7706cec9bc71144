/*
 * The contract the tree editor's listeners work against: selection queries, edits on the selected
 * node, and serialisation to a stream or a string. XmlTreeAdapter implements it for XML.
 */
package app.editor2;

import java.io.OutputStream;

import kotlin.Pair;

/** The document shown as rows in the tree editor, with the edits made on its selected row. */
public interface TreeDocument {
    boolean hasSelection();

    /**
     * Renames the selected node and sets its value; false, with nothing changed, when they do not
     * fit the node.
     */
    boolean editSelected(String name, String value);

    boolean hasName();

    /**
     * Name and value of the selected node, as shown for editing.
     */
    Pair<String, String> getPair();

    void deleteSelected();

    boolean hasValue();

    boolean isContainer();

    boolean addEntry(Object type, String name, String value);

    void writeTo(OutputStream os);

    String getText();
}
