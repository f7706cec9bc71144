/*
 * Adapts a dom4j Document to a RecyclerView as a flat list of rows and also serves as the editor's
 * TreeDocument. setDocument puts the root element in row 0 and expands it. expandNode inserts a
 * row for each attribute and child element, collapseNode removes the rows nested below, and the
 * edit methods change the dom4j tree and then refresh the affected rows with PickAction payloads.
 * chosenPos is the state every edit reads, and each insert or removal shifts or clears it so it
 * stays on the same row. writeTo and getText serialise the whole tree with writerOptions.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaria.xmljsoneditor.R;

import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.text.StringsKt;

import lombok.SneakyThrows;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultElement;

/**
 * Shows the document as a flat list of rows. indentList, imageList and nodeList are parallel:
 * index i in each describes row i, so every insert or removal must touch all three.
 */
@SuppressLint("SetTextI18n")
public
final class XmlTreeAdapter extends RecyclerView.Adapter implements TreeDocument {

    /**
     * Index of the selected row, or -1 when none; hasSelection() checks that it lies within
     * 0..lastIndex().
     */
    public int chosenPos = -1;
    /**
     * indentList holds each row's depth: row 0 is at 0 and each expansion adds 1 for its children.
     * imageList holds each row's arrow drawable, down when expanded and right when collapsed;
     * attribute rows carry one too, but it is never shown.
     */
    public final ArrayList<Integer> indentList = new ArrayList<>(128),
            imageList = new ArrayList<>(128);
    /**
     * Element rows hold Element nodes and attribute rows hold Attribute nodes; getItemViewType and
     * both bind methods cast by this node type.
     */
    public final ArrayList<Node> nodeList = new ArrayList<>(128);
    /**
     * Shared by writeTo and getText, so a saved file and the viewer's text are formatted the same
     * way.
     */
    public final OutputFormat writerOptions = new OutputFormat();
    /**
     * Set by setDocument. writeTo and getText serialise this whole document, including parts that
     * are collapsed and not shown as rows.
     */
    public Document document;
    public XmlTreeAdapter() {
        writerOptions.setNewlines(true);
        // Trimming strips whitespace around text, and padding keeps a space where trimmed text
        // meets markup.
        writerOptions.setTrimText(true);
        writerOptions.setPadText(true);
        // No line break follows the XML declaration, so the root element starts on the same line.
        writerOptions.setNewLineAfterDeclaration(false);
        // four-space indent for the written document
        writerOptions.setIndent("    ");
    }

    /**
     * The view fields are filled in onCreateViewHolder after construction; imageView stays null in
     * attribute rows.
     */
    public
    final class NodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView, textView2;

        public NodeViewHolder(View view) {
            super(view);
        }

        public final
        TextView getTextView2() {
            return textView2;
        }

    }

    /**
     * Collapses row position by dropping every row nested below it, while keeping chosenPos on the
     * same node or moving it to this row.
     */
    public final
    void collapseNode(final int position) {
        // Rows below this one with a greater indent are its descendants. The scan stops at the
        // first row with indent <= this row's indent; start stays at getItemCount() when none
        // follows. Example: position 2 at indent 1, rows 3..5 at indents 2,3,2 and row 6 at 1
        // gives start 6, so rows 3..5 are removed.
        imageList.set(position, R.drawable.ic_baseline_arrow_right);
        // The IMAGE payload redraws only the arrow, not the whole row.
        notifyItemChanged(position, PickAction.IMAGE);
        final int first = position + 1,
                indent = indentList.get(position),
                last = lastIndex();
        int start = getItemCount();
        if (first <= last) {
            // The do-while checks i before incrementing, so every row from first to last inclusive
            // is tested.
            int i = first;
            do {
                if (indentList.get(i) <= indent) {
                    start = i;
                    break;
                }
            } while (i++ != last);
        }
        // With no descendants, start equals first and nothing is removed.
        removeRange(first, start);
        // A selection after the removed block shifts back by the removed count. A selection inside
        // the block moves to the collapsed row.
        if (chosenPos >= first) {
            if (chosenPos >= start) {
                // Example: first 3 and start 6 remove three rows, so a selection at 8 becomes 5.
                chosenPos -= start - first;
            } else {
                chooseNode(position);
            }
        }
    }

    /**
     * Removes the selected node from the dom4j tree and its rows from the list, then highlights
     * whatever row now sits at chosenPos.
     */
    @Override
    public final
    void deleteSelected() {
        // Row 0 is the root added by setDocument: its content is reset and its rows rebuilt
        // instead of the row being deleted.
        if (chosenPos == 0) {
            ((Element) nodeList.get(0)).clearContent();
            // Every row but the root goes. The root now has no content, so expandNode adds no rows
            // and the selection stays on row 0.
            removeRange(1, getItemCount());
            expandNode(0);
            return;
        }
        // isContainer reads nodeList at chosenPos, so this method requires a valid selection and
        // throws with chosenPos at -1.
        if (isContainer()) {
            // an element goes together with all rows nested below it
            final int currentIndent = indentList.get(chosenPos);
            int last = getItemCount();
            // The same descendant scan as in collapseNode; last stays at getItemCount when nothing
            // after the element is at its indent or shallower.
            for (int i = chosenPos + 1; i <= lastIndex(); ++i) {
                if (indentList.get(i) <= currentIndent) {
                    last = i;
                    break;
                }
            }
            // The node is detached from its parent while nodeList still holds it; removeRange
            // afterwards drops the list's reference.
            nodeList.get(chosenPos).getParent().remove(nodeList.get(chosenPos));
            // The range starts at the element's own row, so that row goes with its descendants.
            // Example: selected row 2 at indent 1, rows 3 and 4 at indent 2 and row 5 at 1 remove
            // rows 2..4, and the old row 5 becomes row 2.
            removeRange(chosenPos, last);
            // If the removed row was last, no row is left at chosenPos and the selection is
            // cleared. Otherwise the row that slid into chosenPos is highlighted.
            if (!hasSelection()) {
                chosenPos = -1;
                return;
            }
        } else {
            // Attribute rows are never expanded, so only this single row is removed.
            nodeList.get(chosenPos).getParent().remove(nodeList.get(chosenPos));
            indentList.remove(chosenPos);
            imageList.remove(chosenPos);
            nodeList.remove(chosenPos);
            notifyItemRangeRemoved(chosenPos, 1);
            if (!hasSelection()) {
                chosenPos = -1;
                return;
            }
        }
        // The row that slid into chosenPos was not highlighted before, so it gets the CHOOSE
        // payload.
        notifyItemChanged(chosenPos, PickAction.CHOOSE);
    }

    /**
     * Adds an attribute or child element under the selected element. Returns false when the name
     * breaks the rules, and true otherwise.
     */
    @Override
    public final
    boolean addEntry(Object type, @NonNull String name, @NonNull String value) {
        // matches() fails on an empty name, so charAt(0) is only reached for names of length >= 1.
        // Together the checks reject names starting with a digit, '.' or '-', while '_' is
        // allowed.
        final Pattern pattern = Pattern.compile("[._\\-a-zA-Z0-9]+");
        if (!pattern.matcher(name).matches() || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        // element names must not start with "xml"
        if (((Short) type).shortValue() == Node.ELEMENT_NODE && StringsKt.startsWith(name, "xml", true)) {
            return false;
        }
        // The selected node is cast to Element, so an attribute row or no selection throws here.
        final Element element = (Element) nodeList.get(chosenPos);
        // type must be a boxed Short, as the cast above shows. Codes other than attribute and
        // element add nothing but still return true.
        final short nodeType = ((Number) type).shortValue();
        if (nodeType == Node.ATTRIBUTE_NODE) {
            // dom4j's addAttribute replaces the value when an attribute with that name already
            // exists.
            element.addAttribute(name, value);
        } else if (nodeType == Node.ELEMENT_NODE) {
            // A blank value gives an empty element; otherwise the value becomes the new element's
            // text.
            if (StringsKt.isBlank(value)) {
                element.addElement(name);
            } else {
                final DefaultElement node = new DefaultElement(name);
                node.setText(value);
                element.add(node);
            }
        }
        final Integer image = imageList.get(chosenPos);
        // Only an expanded row is rebuilt. A collapsed row shows its new content when it is next
        // expanded.
        if (image != null && image == R.drawable.ic_baseline_arrow_down) {
            // refresh the expanded children
            collapseNode(chosenPos);
            expandNode(chosenPos);
        }
        return true;
    }

    /**
     * Renames the selected node and sets its value under the same name rules as addEntry. Returns
     * false when a rule fails; otherwise it changes the tree and refreshes the affected rows.
     */
    @Override
    public final
    boolean editSelected(String name, String value) {
        // The type is read first so that the xml-prefix rule applies only to element names.
        final short type = nodeList.get(chosenPos).getNodeType();
        final Pattern pattern = Pattern.compile("[._\\-a-zA-Z0-9]+");
        // An empty name fails the pattern, so charAt is reached only for names of length 1 or
        // more.
        if (!pattern.matcher(name).matches() || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        } else if (type == Node.ELEMENT_NODE && StringsKt.startsWith(name, "xml", true)) {
            return false;
        }
        final Node xmlNode = nodeList.get(chosenPos);
        if (type == Node.ATTRIBUTE_NODE) {
            // An attribute's parent is its owning element.
            final Element ele = xmlNode.getParent();
            // The new pair is added before the old node is dropped. When the name is unchanged,
            // this call updates the existing pair in place.
            ele.addAttribute(name, value);
            if (name.equals(xmlNode.getName())) {
                notifyItemChanged(chosenPos, PickAction.CONTENT);
                return true;
            }
            // renamed attribute: drop the old one and rebuild the owning element's rows
            ele.remove(xmlNode);
            // Children sit directly below their parent at one more indent, so the nearest earlier
            // row at indent - 1 is the owner. Collapsing it also moves the selection onto it.
            final int targetIndent = indentList.get(chosenPos) - 1;
            // Example: a selected attribute at row 5, indent 3, walks back from row 4 to the first
            // row at indent 2.
            int pos = chosenPos - 1;
            if (pos >= 0) {
                do {
                    final Integer integer;
                    if ((integer = indentList.get(pos)) != null && integer == targetIndent) {
                        collapseNode(pos);
                        expandNode(pos);
                        return true;
                    }
                } while (pos-- != 0);
            }
        } else if (type == Node.ELEMENT_NODE) {
            xmlNode.setName(name);
            if (!StringsKt.isBlank(value)) {
                xmlNode.setText(value);
            } else {
                // A blank value clears the element's text to empty.
                xmlNode.setText("");
            }
        }
        // CONTENT redraws only the row's label text.
        notifyItemChanged(chosenPos, PickAction.CONTENT);
        return true;
    }

    @Override
    @SneakyThrows
    public final
    void writeTo(OutputStream stream) {
        // @SneakyThrows lets the writer's checked IOException escape without a throws clause, so
        // saveToUri's catch sees it as a failed save.
        final XMLWriter writer = new XMLWriter(stream, writerOptions);
        writer.write(document);
        writer.close();
    }

    @Override
    @SneakyThrows
    public final
    String getText() {
        // Same output as writeTo, written into a string. When the view model's document is this
        // adapter, this is the text revealDocument hands to the highlighter.
        final StringWriter sw = new StringWriter();
        final XMLWriter writer = new XMLWriter(sw, writerOptions);
        writer.write(document);
        writer.close();
        return sw.toString();
    }



    @Override
    public final
    void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Attribute rows have no image view, so only element rows set the arrow.
        if (holder.getItemViewType() == Node.ATTRIBUTE_NODE) {
            final NodeViewHolder xHolder = (NodeViewHolder) holder;
            // The background follows chosenPos, so a full rebind always shows the current
            // selection.
            xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(),
                    position == chosenPos ? R.color.chosenOne : android.R.color.transparent));
            // The indent depth itself is shown as the row's label.
            xHolder.textView.setText(String.valueOf(indentList.get(position)));
            final Attribute attribute = (Attribute) nodeList.get(position);
            // Attribute rows read as name="value", for example id="7".
            xHolder.getTextView2().setText(attribute.getName() + "=\"" + attribute.getText() + "\"");
        } else {
            final int colorId = position == chosenPos ? R.color.chosenOne : android.R.color.transparent;
            final NodeViewHolder xHolder = (NodeViewHolder) holder;
            xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(), colorId));
            xHolder.textView.setText(String.valueOf(indentList.get(position)));
            xHolder.imageView.setImageResource(imageList.get(position));
            final Element element = (Element) nodeList.get(position);
            // An element with non-blank text shows its name, a colon and the trimmed text, for
            // example title: Hello; otherwise only the name.
            xHolder.getTextView2().setText(element.getName() + (!StringsKt.isBlank(element.getText()) ? ": " + element.getTextTrim() : ""));
        }
    }

    /**
     * Inserts a row for each attribute and child element of the element at position, directly
     * below it, one level deeper.
     */
    public final
    void expandNode(final int position) {
        imageList.set(position, R.drawable.ic_baseline_arrow_down);
        notifyItemChanged(position, PickAction.IMAGE);
        // The cast throws for an attribute row, so only element rows can be expanded.
        final Element element = (Element) nodeList.get(position);
        // count covers both attributes() and elements(). When it is 0 the arrow still turns down but no rows are
        // added.
        final int elementCount = element.elements().size(),
                count = element.attributes().size() + elementCount;
        if (count == 0) {
            return;
        }
        final ArrayList<Integer> indentValues = new ArrayList<>(count),
                imageValues = new ArrayList<>(count);
        final ArrayList<Node> nodeValues = new ArrayList<>(count);
        // Every new row gets the same indent and arrow, so those lists are filled before the nodes
        // are gathered.
        for (int i = 0; i < count; ++i) {
            // New rows are one level deeper and start collapsed.
            indentValues.add(indentList.get(position) + 1);
            imageValues.add(R.drawable.ic_baseline_arrow_right);
        }

        // attributes are listed before child elements
        for (final Attribute attribute : element.attributes()) {
            nodeValues.add(attribute);
        }
        for (final Element child : element.elements()) {
            nodeValues.add(child);
        }
        final int insert = position + 1;
        // All three lists get the same count at the same index, which keeps them parallel.
        indentList.addAll(insert, indentValues);
        imageList.addAll(insert, imageValues);
        nodeList.addAll(insert, nodeValues);
        // Rows at or after the insertion point shift down. Example: expanding row 2 with 3
        // children inserts rows 3..5, and a selection at 4 becomes 7.
        if (chosenPos >= insert) {
            chosenPos += count;
        }
        // The notification comes after the lists change, so RecyclerView binds the new rows from
        // current data.
        notifyItemRangeInserted(insert, count);
    }

    @Override
    public final
    boolean hasSelection() {
        // Removals can leave chosenPos past the end, so both bounds are checked.
        return chosenPos >= 0 && chosenPos <= lastIndex();
    }

    @Override
    public final
    boolean hasName() {
        // Every row has a name and a value: element text or attribute value.
        return true;
    }

    @Override
    public final
    Pair<String, String> getPair() {
        // Throws when nothing is selected. An element's value is its trimmed text, matching the
        // row label.
        final Node xmlNode = nodeList.get(chosenPos);
        return xmlNode.getNodeType() == Node.ATTRIBUTE_NODE ?
                new Pair<>(xmlNode.getName(), xmlNode.getText()) :
                new Pair<>(xmlNode.getName(), ((Element) xmlNode).getTextTrim());
    }

    @Override
    public final
    boolean hasValue() {
        return true;
    }

    public final int lastIndex() {
        // -1 for an empty list, which makes hasSelection false for any chosenPos.
        return nodeList.size() - 1;
    }


    @Override
    public final
    boolean isContainer() {
        // Only elements count, since an attribute row never has rows below it.
        return nodeList.get(chosenPos).getNodeType() == Node.ELEMENT_NODE;
    }

    @Override
    public final
    int getItemCount() {
        return nodeList.size();
    }

    @Override
    public final
    int getItemViewType(int position) {
        // Attribute rows use the attribute layout and are cast to Attribute. Every other type uses
        // the element layout and is cast to Element.
        return nodeList.get(position).getNodeType();
    }

    /**
     * Moves the highlight to position; the caller must pass a valid row, since position is not
     * checked here.
     */
    public final
    void chooseNode(final int position) {
        // The old highlight is cleared only while the old index is still a valid row.
        if (hasSelection()) {
            notifyItemChanged(chosenPos, PickAction.CANCEL);
        }
        chosenPos = position;
        notifyItemChanged(position, PickAction.CHOOSE);
    }

    @NonNull
    @Override
    public final
    RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NodeViewHolder holder;
        // viewType is the node type from getItemViewType, so attributes get the attribute layout
        // and every other type the element layout.
        if (viewType == Node.ATTRIBUTE_NODE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xml_list_attribute, parent, false);
            holder = new NodeViewHolder(view);
            // On attribute rows the whole row is the click target.
            view.setOnClickListener(new XmlRowSelectListener(holder, this));
            holder.textView = view.findViewById(R.id.xListAttrTextView);
            holder.textView2 = view.findViewById(R.id.xListAttrTextView2);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xml_list_element, parent, false);
            holder = new NodeViewHolder(view);
            // Element rows have two click targets, one on xListEleView and one on xListEleView2,
            // instead of one listener on the whole row.
            view.findViewById(R.id.xListEleView).setOnClickListener(new XmlArrowToggleListener(this, holder));
            view.findViewById(R.id.xListEleView2).setOnClickListener(new XmlRowSelectAltListener(holder, this));
            // Only element rows have an image view, which bind fills with the arrow from
            // imageList.
            holder.imageView = view.findViewById(R.id.xListEleImageView);
            holder.textView = view.findViewById(R.id.xListEleTextView);
            holder.textView2 = view.findViewById(R.id.xListEleTextView2);
        }
        return holder;
    }

    @Override
    public final
    void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                          @NonNull List payloads) {
        // An empty payload list means a full rebind. Otherwise each PickAction payload, compared
        // by identity, updates only its part, in the order queued.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        final NodeViewHolder xHolder = (NodeViewHolder) holder;
        // Attribute rows ignore IMAGE, since they have no arrow view.
        if (holder.getItemViewType() == Node.ATTRIBUTE_NODE) {
            for (final Object payload : payloads) {
                if (payload == PickAction.CONTENT) {
                    final Attribute attribute = (Attribute) nodeList.get(position);
                    xHolder.getTextView2().setText(attribute.getName() + "=\"" + attribute.getText() + "\"");
                } else if (payload == PickAction.CHOOSE) {
                    xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(), R.color.chosenOne));
                } else if (payload == PickAction.CANCEL) {
                    xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(), android.R.color.transparent));
                }
            }
        } else {
            for (final Object payload : payloads) {
                if (payload == PickAction.CONTENT) {
                    final Element element = (Element) nodeList.get(position);
                    xHolder.getTextView2().setText(element.getName() + (!StringsKt.isBlank(element.getText()) ? ": " + element.getTextTrim() : ""));
                } else if (payload == PickAction.CHOOSE) {
                    xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(), R.color.chosenOne));
                } else if (payload == PickAction.CANCEL) {
                    xHolder.itemView.setBackground(ContextCompat.getDrawable(xHolder.itemView.getContext(), android.R.color.transparent));
                } else if (payload == PickAction.IMAGE) {
                    // The drawable id is read at bind time, so several queued IMAGE payloads all
                    // show the current arrow.
                    xHolder.imageView.setImageResource(imageList.get(position));
                }
            }
        }
    }

    /**
     * Rows are appended without clearing, so row 0 is the root only when the lists start empty.
     */
    public final
    void setDocument(final Document document) {
        // The document is replaced before rows are added, so getText and writeTo use the new one
        // at once.
        this.document = document;
        // The root row starts at indent 0 with the collapsed arrow and is expanded at once, so its
        // attributes and children appear as rows 1 onward.
        indentList.add(0);
        imageList.add(R.drawable.ic_baseline_arrow_right);
        nodeList.add(this.document.getRootElement());
        expandNode(0);
    }

    /**
     * Removes the half-open range [start, end) from all three lists; start == end removes nothing.
     */
    public final
    void removeRange(final int start, final int end) {
        // Each subList is a view of its list, so clear removes the range in place; end beyond the
        // size throws IndexOutOfBoundsException.
        indentList.subList(start, end).clear();
        imageList.subList(start, end).clear();
        nodeList.subList(start, end).clear();
        // The count is end - start, which is zero for an empty range.
        notifyItemRangeRemoved(start, end - start);
    }

}
