/*
 * Shows a JSON document as a flat, expandable list of rows in a RecyclerView and edits it through
 * JSON Patch. Each displayed row is one index into five parallel lists that hold its depth, arrow
 * icon, value type, JSON pointer and whether it has a key. expand and collapse insert or remove a
 * container's rows and shift chosenPos to match. editSelected, addEntry and deleteSelected each
 * build a patch, apply it to rootNode to get a new tree, then update the row lists and notify with
 * PickAction payloads so only the affected parts rebind. Row text is read back from rootNode by
 * pointer at bind time, so the row paths and the tree must always agree.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaria.xmljsoneditor.R;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonPatch;
import jakarta.json.JsonPatchBuilder;
import jakarta.json.JsonPointer;
import jakarta.json.JsonString;
import jakarta.json.JsonStructure;
import jakarta.json.JsonValue;
import jakarta.json.JsonWriter;
import jakarta.json.JsonWriterFactory;
import jakarta.json.spi.JsonProvider;
import jakarta.json.stream.JsonGenerator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * The SetTextI18n lint check is silenced because row labels are built by joining key, ": " and
 * value text. The adapter also serves as the TreeDocument the editor works on, always acting on
 * the row at chosenPos.
 */
@SuppressLint("SetTextI18n")
public final class JsonTreeAdapter extends RecyclerView.Adapter implements TreeDocument {

    /**
     * Each edit replaces it with the result of applying a patch. The bind methods read row values
     * from it by pointer, so every path in pathList must exist in it.
     */
    public JsonStructure rootNode;
    /**
     * Adapter position of the selected row, or -1 for none. Most TreeDocument methods index the
     * lists with it, so they need hasSelection() to be true first.
     */
    public int chosenPos = -1;
    /**
     * First of five parallel lists with one entry per displayed row; index k in each list
     * describes the same row, so every insert or removal must touch all five, as expand and
     * removeRange do. This list holds the depth: 0 for the root, and one more than the parent for
     * each child. The end of a subtree is found as the next row whose depth is not greater.
     */
    public final ArrayList<Integer> indentList = new ArrayList<>(128);
    /**
     * Drawable id of the row's arrow; arrow_down marks an expanded container, which addEntry tests
     * to decide whether to rebuild the children.
     */
    public final ArrayList<Integer> imageList = new ArrayList<>(128);
    /**
     * The ordinal of each value drives the switches throughout the class: 0 array, 1 object, 2
     * string, 3 number, 4 true, 5 false, 6 null.
     */
    public final ArrayList<JsonValue.ValueType> typeList = new ArrayList<>(128);
    /**
     * JSON pointer of the row: "" for the root, otherwise the parent path plus "/" and the key or
     * array index, e.g. "/items/2/name".
     */
    public final ArrayList<String> pathList = new ArrayList<>(128);
    /**
     * True for object members, whose label reads "key: value"; false for array elements and the
     * root.
     */
    public final ArrayList<Boolean> containKeyList = new ArrayList<>(128);

    /**
     * imageView is set only for container rows, because onCreateViewHolder finds it only in the
     * element layout. textView shows the depth number and subTextView shows the label.
     */
    public final class NodeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public TextView subTextView;

        public NodeViewHolder(View view) {
            super(view);
        }

        public final TextView getSubTextView() {
            return this.subTextView;
        }
    }

    /**
     * The new key replaces the last segment of the selected row's pointer, e.g. "/a/b" with key
     * "c" gives "/a/c". With an unchanged key the value is replaced in place; with a new key the
     * patch removes the old entry and adds one under the new key, and pathList is updated. Returns
     * false when the value cannot be read for the row's type.
     */
    @Override // app.editor2.TreeDocument
    public final boolean editSelected(String key, String value) {
        JsonValue jsonValue;
        boolean digitsOnly;

        JsonPatchBuilder b = Json.createPatchBuilder();
        String originalPath = pathList.get(chosenPos);

        // parent path including the trailing slash, then the current key of the row
        String parentPrefix = StringsKt.substringBeforeLast(originalPath, "/", originalPath) + "/";
        // For "/a/b" the prefix is "/a/" and oriKey is "b"; for a top-level "/b" they are "/" and
        // "b".
        String oriKey = originalPath.substring(parentPrefix.length());

        String newPath = parentPrefix + key;

        switch (typeList.get(chosenPos).ordinal()) {
            case 0: // array
            case 1: // object
                // Containers can only be renamed and the value argument is ignored; an unchanged
                // key returns true with no patch and no notification.
                if (key.equals(oriKey)) {
                    return true;
                }
                // The whole subtree is read before the remove, so the add re-inserts it unchanged
                // under the new key.
                JsonValue jsVal = getValueAt(originalPath);
                b.remove(originalPath);
                b.add(newPath, jsVal);
                pathList.set(chosenPos, newPath);
                // The rows shown below it (deeper indent) move with it to the new path.
                for (int k = chosenPos + 1; k < getItemCount() && indentList.get(k) > indentList.get(chosenPos); k++) {
                    // Only the old prefix is swapped: renaming "/a" to "/z" turns a shown row
                    // "/a/x/1" into "/z/x/1".
                    pathList.set(k, newPath + pathList.get(k).substring(originalPath.length()));
                }
                break;
            case 2: // string
                if (key.equals(oriKey)) {
                    // A string row stores the text as typed; no quotes are needed.
                    JsonString s1 = Json.createValue(value);
                    b.replace(originalPath, s1);
                } else {
                    b.remove(originalPath);
                    jsonValue = Json.createValue(value);
                    b.add(newPath, jsonValue);
                    pathList.set(chosenPos, newPath);
                }
                break;
            case 3: // number
                try {
                    // Example: "42" matches and becomes the long 42, while "-3", "1.5" and "1e3"
                    // fail the digits-only test and become the doubles -3.0, 1.5 and 1000.0. A
                    // digit string beyond the long range makes parseLong throw, and text such as
                    // "abc" makes parseDouble throw; both return false before the patch or the
                    // lists are touched.
                    digitsOnly = Pattern.compile("\\d+").matcher(value).matches();
                    if (digitsOnly) {
                        long l = Long.parseLong(value);
                        jsonValue = JsonProvider.provider().createValue(l);
                    } else {
                        double d = Double.parseDouble(value);
                        jsonValue = JsonProvider.provider().createValue(d);
                    }
                } catch (Exception unused) {
                    return false;
                }
                if (key.equals(oriKey)) {
                    b.replace(originalPath, jsonValue);
                } else {
                    b.remove(originalPath);
                    b.add(newPath, jsonValue);
                    pathList.set(chosenPos, newPath);
                }
                break;
            case 4: // true
            case 5: // false
            case 6: // null
                // A literal row accepts t/true, f/false or n/null in any letter case, e.g. "TRUE"
                // or "N", and may switch among the three literal types. typeList is updated here
                // so that getValueText and getItemViewType follow the new literal. Any other text
                // returns false.
                String valToLowerCase = value;
                Locale locale = Locale.ENGLISH;
                valToLowerCase = valToLowerCase.toLowerCase(locale);
                // Each case also calls equals after the hash matches, so a different string with
                // the same hash still ends in return false.
                switch (valToLowerCase.hashCode()) {
                    case 102:
                        if (valToLowerCase.equals("f")) {
                            jsonValue = JsonValue.FALSE;
                            typeList.set(chosenPos, JsonValue.FALSE.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    case 110:
                        if (valToLowerCase.equals("n")) {
                            jsonValue = JsonValue.NULL;
                            typeList.set(chosenPos, JsonValue.NULL.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    case 116:
                        if (valToLowerCase.equals("t")) {
                            jsonValue = JsonValue.TRUE;
                            typeList.set(chosenPos, JsonValue.TRUE.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    case 3392903:
                        if (valToLowerCase.equals("null")) {
                            jsonValue = JsonValue.NULL;
                            typeList.set(chosenPos, JsonValue.NULL.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    case 3569038:
                        if (valToLowerCase.equals("true")) {
                            jsonValue = JsonValue.TRUE;
                            typeList.set(chosenPos, JsonValue.TRUE.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    case 97196323:
                        if (valToLowerCase.equals("false")) {
                            jsonValue = JsonValue.FALSE;
                            typeList.set(chosenPos, JsonValue.FALSE.getValueType());
                            break;
                        } else {
                            return false;
                        }
                    default:
                        return false;
                }
                // A renamed literal has no children, so only its own path needs changing.
                if (key.equals(oriKey)) {
                    b.replace(originalPath, jsonValue);
                } else {
                    b.remove(originalPath);
                    b.add(newPath, jsonValue);
                    pathList.set(chosenPos, newPath);
                }
                break;
            default:
                break;
        }
        JsonPatch p = b.build();
        // apply returns a new structure rather than changing the old one, so this assignment is
        // what makes the edit visible.
        JsonStructure result = p.apply(rootNode);
        rootNode = result;
        // The CONTENT payload re-renders only the label and keeps the highlight and icon.
        notifyItemChanged(chosenPos, PickAction.CONTENT);
        return true;
    }

    @Override // app.editor2.TreeDocument
    public final Pair<String, String> getPair() {
        String key = getKeyName(chosenPos);
        String value;
        switch (typeList.get(chosenPos).ordinal()) {
            case 0:
                value = "[";
                break;
            case 1:
                value = "{";
                break;
            case 2:
                value = ((JsonString) getValueAt(pathList.get(chosenPos))).getString();
                break;
            case 3:
                value = ((JsonNumber) getValueAt(pathList.get(chosenPos))).toString();
                break;
            case 4:
                value = "true";
                break;
            case 5:
                value = "false";
                break;
            case 6:
                value = "null";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new Pair<>(key, value);
    }

    @Override // app.editor2.TreeDocument
    public final void deleteSelected() {
        final PickAction CHOOSE = PickAction.CHOOSE;
        JsonPatchBuilder b = Json.createPatchBuilder();
        // For the root row an object loses each key in turn. An array of 3 loses "/0" three times,
        // because each removal shifts the rest down. An empty array adds no operations.
        if (chosenPos == 0) {
            // the root row stays, only its children are removed
            if (rootNode.getValueType() == JsonValue.ValueType.OBJECT) {
                for (String key : ((JsonObject) rootNode).keySet()) {
                    String p = "/" + key;
                    b.remove(p);
                }
            } else {
                int i = 0;
                int index = ((JsonArray) rootNode).size() - 1;
                if (index >= 0) {
                    while (true) {
                        b.remove("/0");
                        if (i == index) {
                            break;
                        }
                        i++;
                    }
                }
            }
            JsonPatch p2 = b.build();
            rootNode = p2.apply(rootNode);
            // Everything below the root is dropped from the lists; the root row and chosenPos 0
            // are kept.
            removeRange(1, getItemCount());
            return;
        }
        if (containKeyList.get(chosenPos).booleanValue() == false) {
            // array element: the following siblings move down by one index
            int i = indentList.get(chosenPos);
            String removedPath = pathList.get(chosenPos);
            // Worked example: removing "/list/1" with later siblings "/list/2" and "/list/3"
            // rewrites them to "/list/1" and "/list/2", and a row shown under "/list/2", such as
            // "/list/2/k", to "/list/1/k". Rows shown under the removed node are skipped, as they
            // go with it. The walk stops at the first row shallower than the removed row.
            int number = Integer.parseInt(StringsKt.substringAfterLast(removedPath, '/', removedPath));
            int start = chosenPos + 1;
            String oldSibling = null;
            for (int end = getLastIndex(); start <= end; start++) {
                Integer num = indentList.get(start);
                // A row shallower than the removed one ends its parent's children.
                if (num == null || num < i) {
                    break;
                }
                String siblingPath = pathList.get(start);
                if (num > i) {
                    // oldSibling holds the sibling's path as it was before rewriting, so the
                    // descendant keeps its suffix. number has already moved past that sibling, so
                    // number - 1 is the sibling's new index.
                    if (oldSibling != null) {
                        pathList.set(start, StringsKt.substringBeforeLast(oldSibling, "/", oldSibling) + "/" + (number - 1) + siblingPath.substring(oldSibling.length()));
                    }
                    continue;
                }
                oldSibling = siblingPath;
                // The sibling takes the index that the previous sibling had, starting from the
                // removed row's own index.
                pathList.set(start, StringsKt.substringBeforeLast(siblingPath, "/", siblingPath) + "/" + number);
                number++;
            }
        }
        if (!isContainer()) {
            // The selected row's path is still the original, because the renumbering loop starts
            // one row after it.
            b.remove(pathList.get(chosenPos));
            JsonPatch p2 = b.build();
            rootNode = p2.apply(rootNode);
            int adapterPosition = chosenPos;
            removeRange(adapterPosition, adapterPosition + 1);
        } else {
            // A container's shown descendants are removed together with it.
            int levelValue = indentList.get(chosenPos);
            // the container's rows end at the next row that is not deeper than it
            int end = getItemCount();
            int indLooper = chosenPos + 1;
            for (; indLooper <= getLastIndex(); indLooper++) {
                Integer indent = indentList.get(indLooper);
                if (indent <= levelValue) {
                    end = indLooper;
                    break;
                }
            }
            b.remove(pathList.get(chosenPos));
            JsonPatch p2 = b.build();
            rootNode = p2.apply(rootNode);
            // clear from (chosenPos) to (end -1)
            removeRange(chosenPos, end);
        }
        // Check if chosenPos goes beyond lastIndex
        if (!hasSelection()) {
            // chosenPos keeps its index, so the row that slid up into it becomes selected. Only
            // when nothing follows is the selection cleared.
            chosenPos = -1;
        } else {
            // Update views for chosenPos
            notifyItemChanged(chosenPos, CHOOSE);
        }
    }

    /**
     * Adds a child called name under the selected row; type must be a JsonValue.ValueType or the cast fails.
     * Returns false when the value does not parse or the add throws. rootNode is only reassigned
     * after the add succeeds, so a failure leaves it as it was.
     */
    @Override // app.editor2.TreeDocument
    public final boolean addEntry(Object type, String name, String value) {
        JsonValue jsonValue;
        String path;
        JsonPatchBuilder b = Json.createPatchBuilder();
        // build the JSON pointer of the new entry
        if (name.length() == 0 && typeList.get(chosenPos) == JsonValue.ValueType.ARRAY) {
            // an unnamed entry in an array gets the index after its displayed children
            int i = 0;
            // Direct children have depth one more than the array. Example: an array at depth 1
            // showing rows at depths 2, 3 and 2, followed by a depth-1 row, counts i = 2; the path
            // ends in "/2" and the entry goes after the last element.
            int directChildIndent = indentList.get(chosenPos) + 1;
            int start = chosenPos + 1;
            int end = getLastIndex();
            if (start <= end) {
                while (true) {
                    int next = start + 1;
                    Integer indent = indentList.get(start);
                    if (indent < directChildIndent) {
                        break;
                    }
                    Integer childIndent = indentList.get(start);
                    if (childIndent != null && childIndent == directChildIndent) {
                        i++;
                    }
                    if (start == end) {
                        break;
                    }
                    start = next;
                }
            }
            path = pathList.get(chosenPos) + "/" + i;
        } else {
            // Otherwise the name becomes the last pointer segment, which is the key for an object
            // member.
            path = pathList.get(chosenPos) + "/" + name;
        }
        // Containers start empty and are filled by later adds. Strings are stored as typed.
        switch (((JsonValue.ValueType) type).ordinal()) {
            case 0:
                jsonValue = JsonValue.EMPTY_JSON_ARRAY;
                break;
            case 1:
                jsonValue = JsonValue.EMPTY_JSON_OBJECT;
                break;
            case 2:
                jsonValue = Json.createValue(value);
                break;
            case 3:
                try {
                    // Same rule as in editSelected: digits only parse as a long, otherwise as a double,
                    // and a failure returns false before the tree is touched.
                    if (Pattern.compile("\\d+").matcher(value).matches()) {
                        long l = Long.parseLong(value);
                        jsonValue = JsonProvider.provider().createValue(l);
                    } else {
                        double d = Double.parseDouble(value);
                        jsonValue = JsonProvider.provider().createValue(d);
                    }
                    break;
                } catch (Exception unused) {
                    return false;
                }
            case 4:
                jsonValue = JsonValue.TRUE;
                break;
            case 5:
                jsonValue = JsonValue.FALSE;
                break;
            case 6:
                jsonValue = JsonValue.NULL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        try {
            // A path the patch rejects makes apply throw, and the method returns false.
            b.add(path, jsonValue);
            JsonPatch p = b.build();
            JsonStructure result = p.apply(rootNode);
            rootNode = result;
        } catch (Exception unused2) {
            return false;
        }
        // an expanded row is rebuilt so the new child shows up
        int expandedIcon = R.drawable.ic_baseline_arrow_down;
        Integer image = imageList.get(chosenPos);
        if (image != null && image.intValue() == expandedIcon) {
            collapse(chosenPos);
            expand(chosenPos);
        }
        return true;
    }

    /**
     * Writes rootNode with pretty printing requested. Whether the factory uses it picks the writer; the second one
     * wraps the stream in a UTF-8 writer so the platform default charset does not apply.
     */
    @Override // app.editor2.TreeDocument
    public final void writeTo(OutputStream outputStream) {
        Map config = MapsKt.mapOf(new Pair<>(JsonGenerator.PRETTY_PRINTING, Boolean.TRUE));
        JsonWriterFactory writerFactory = JsonProvider.provider().createWriterFactory(config);
        JsonWriter jsonWriter;
        // Pretty printing is kept in the config only when the provider supports it.
        if (writerFactory.getConfigInUse().containsKey(JsonGenerator.PRETTY_PRINTING)) {
            jsonWriter = writerFactory.createWriter(outputStream, StandardCharsets.UTF_8);
        } else {
            jsonWriter = writerFactory.createWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
        }
        jsonWriter.write(rootNode);
        // Closing the JSON writer also closes outputStream, so the caller cannot write to it
        // afterwards.
        jsonWriter.close();
    }

    @Override // app.editor2.TreeDocument
    public final String getText() {
        // Uses the same pretty-printing config as writeTo but writes into memory and returns the
        // whole document as one string.
        StringWriter output = new StringWriter();
        Map config = MapsKt.mapOf(new Pair<>(JsonGenerator.PRETTY_PRINTING, Boolean.TRUE));
        JsonWriterFactory writerFactory = JsonProvider.provider().createWriterFactory(config);
        JsonWriter jsonWriter = writerFactory.createWriter(output);
        jsonWriter.write(rootNode);
        jsonWriter.close();
        return output.toString();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NodeViewHolder holder = (NodeViewHolder) viewHolder;
        int viewType = holder.getItemViewType();

        if (viewType != 2 && viewType != 3 && viewType != 4 && viewType != 5 && viewType != 6) {
            View view = holder.itemView;
            Context context = view.getContext();
            int colorResourceId;
            // Only the row at chosenPos gets the highlight colour; every other row is reset to
            // transparent, because holders are reused.
            if (i == chosenPos) {
                colorResourceId = R.color.chosenOne;
            } else {
                colorResourceId = android.R.color.transparent;
            }
            Drawable colorDrawable = ContextCompat.getDrawable(context, colorResourceId);
            view.setBackground(colorDrawable);
            TextView textView = holder.textView;
            // The first text view shows the row's depth number.
            textView.setText(String.valueOf(indentList.get(i)));
            ImageView imageView = holder.imageView;
            int resourceId = imageList.get(i).intValue();
            imageView.setImageResource(resourceId);
            TextView textView2 = holder.getSubTextView();
            boolean containsKey = containKeyList.get(i).booleanValue();
            // Example: an object member "age" holding 30 reads "age: 30"; an array element holding
            // the string x reads "\"x\"" with no key.
            String keyName = containsKey ? getKeyName(i) + ": " : "";
            String valueText = getValueText(i);
            textView2.setText(keyName + valueText);
        } else {
            int colorResourceId2;
            View view2 = holder.itemView;
            Context context2 = view2.getContext();
            if (i == chosenPos) {
                colorResourceId2 = R.color.chosenOne;
            } else {
                colorResourceId2 = android.R.color.transparent;
            }

            Drawable colorDrawable = ContextCompat.getDrawable(context2, colorResourceId2);
            view2.setBackground(colorDrawable);
            TextView textView = holder.textView;
            textView.setText(String.valueOf(indentList.get(i)));
            TextView textView2 = holder.getSubTextView();
            boolean containsKey = containKeyList.get(i).booleanValue();
            String keyName = containsKey ? getKeyName(i) + ": " : "";
            String valueText = getValueText(i);
            textView2.setText(keyName + valueText);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        NodeViewHolder holder = (NodeViewHolder) viewHolder;
        PickAction cancel = PickAction.CANCEL;
        PickAction choose = PickAction.CHOOSE;
        PickAction contents = PickAction.CONTENT;

        // An empty payload list, as after notifyItemRangeInserted, falls back to a full bind.
        if (list.isEmpty()) {
            onBindViewHolder(holder, i);
            return;
        }
        PickAction image = PickAction.IMAGE;
        // Payloads are applied in list order, so CANCEL followed by CHOOSE on the same row, as
        // chooseNode sends when the selected row is picked again, leaves it highlighted.
        switch (holder.getItemViewType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Value rows have no image view, so an IMAGE payload reaches the continue along
                // with any unknown payload object.
                for (Object item : list) {
                    if (item == contents) {
                        TextView textView = holder.getSubTextView();
                        boolean containsKey = containKeyList.get(i).booleanValue();
                        String keyName = containsKey ? getKeyName(i) + ": " : "";
                        String valueText = getValueText(i);

                        textView.setText(keyName + valueText);
                    } else {
                        Drawable colorDrawable2;
                        if (item == choose) {
                            View view = holder.itemView;
                            Context context2 = view.getContext();
                            colorDrawable2 = ContextCompat.getDrawable(context2, R.color.chosenOne);
                        } else {
                            if (item != cancel) {
                                continue;
                            }
                            View view2 = holder.itemView;
                            Context context3 = view2.getContext();
                            colorDrawable2 = ContextCompat.getDrawable(context3, android.R.color.transparent);
                        }
                        View view3 = holder.itemView;
                        view3.setBackground(colorDrawable2);
                    }
                }
                break;
            default:
                // Container rows handle IMAGE by reloading the icon from imageList, which expand
                // and collapse set before notifying.
                for (Object item2 : list) {
                    if (item2 == image) {
                        ImageView imageView = holder.imageView;
                        imageView.setImageResource(imageList.get(i).intValue());
                    } else if (item2 == contents) {
                        TextView textView = holder.getSubTextView();
                        boolean containsKey = containKeyList.get(i).booleanValue();
                        String keyName = containsKey ? getKeyName(i) + ": " : "";
                        String valueText = getValueText(i);
                        textView.setText(keyName + valueText);
                    } else {
                        Drawable colorDrawable2;
                        if (item2 == choose) {
                            View view = holder.itemView;
                            Context context2 = view.getContext();
                            colorDrawable2 = ContextCompat.getDrawable(context2, R.color.chosenOne);
                        } else {
                            if (item2 != cancel) {
                                continue;
                            }
                            View view2 = holder.itemView;
                            Context context3 = view2.getContext();
                            colorDrawable2 = ContextCompat.getDrawable(context3, android.R.color.transparent);
                        }
                        View view3 = holder.itemView;
                        view3.setBackground(colorDrawable2);
                    }
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Value rows give their whole view a single listener; container rows instead give the
        // arrow area and the text area separate listeners, each built with the holder and this
        // adapter.
        if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6) { // value rows use the attribute layout
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xml_list_attribute, parent, false);
            NodeViewHolder holder = new NodeViewHolder(view);
            view.setOnClickListener(new JsonRowSelectListener(holder, this));
            View textView = view.findViewById(R.id.xListAttrTextView);
            holder.textView = (TextView) textView;
            View textView2 = view.findViewById(R.id.xListAttrTextView2);
            TextView secondary = (TextView) textView2;
            holder.subTextView = secondary;
            return holder;
        } else {
            View view2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xml_list_element, parent, false);
            NodeViewHolder holder2 = new NodeViewHolder(view2);
            View arrowView = view2.findViewById(R.id.xListEleView);
            arrowView.setOnClickListener(new JsonArrowToggleListener(this, holder2));
            View elementView = view2.findViewById(R.id.xListEleView2);
            elementView.setOnClickListener(new JsonRowSelectAltListener(holder2, this));
            View imageView = view2.findViewById(R.id.xListEleImageView);
            holder2.imageView = (ImageView) imageView;
            View textView3 = view2.findViewById(R.id.xListEleTextView);
            holder2.textView = (TextView) textView3;
            View textView4 = view2.findViewById(R.id.xListEleTextView2);
            TextView sub = (TextView) textView4;
            holder2.subTextView = sub;
            return holder2;
        }
    }

    public final JsonValue getValueAt(String str) {
        // A pointer of "" addresses the whole root. Callers cast the result by the row's type in
        // typeList, so the two must match.
        JsonPointer p = JsonProvider.provider().createPointer(str);
        return p.getValue(rootNode);
    }

    @Override // app.editor2.TreeDocument
    public final boolean hasSelection() {
        // False for -1 and for an index left past the end after rows were removed.
        return chosenPos >= 0 && chosenPos <= getLastIndex();
    }

    @Override // app.editor2.TreeDocument
    public final boolean hasName() {
        // True only for object members; it needs a valid selection, like the other selection
        // checks.
        return containKeyList.get(chosenPos).booleanValue();
    }

    @Override // app.editor2.TreeDocument
    public final boolean hasValue() {
        // Containers have no editable value of their own; strings, numbers and the literals do.
        switch (typeList.get(chosenPos).ordinal()) {
            case 0:
            case 1:
                return false;
            default:
                return true;
        }
    }

    @Override // app.editor2.TreeDocument
    public final boolean isContainer() {
        return typeList.get(chosenPos) == JsonValue.ValueType.OBJECT || typeList.get(chosenPos) == JsonValue.ValueType.ARRAY;
    }

    @Override
    public final int getItemCount() {
        // pathList stands for all five lists, which always have the same length.
        return pathList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        int n;
        // Arrays map to 1 and objects to 0; strings, numbers and the three literal types map to
        // 2–6. Elsewhere only "2–6 or not" is tested, so a new type must land on the right side of
        // that split. An unknown ordinal throws NoWhenBranchMatchedException.
        switch (typeList.get(position).ordinal()) {
            case 0:
                n = 1;
                break;
            case 1:
                n = 0;
                break;
            case 2:
                n = 3;
                break;
            case 3:
                n = 2;
                break;
            case 4:
                n = 4;
                break;
            case 5:
                n = 5;
                break;
            case 6:
                n = 6;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return n;
    }

    /**
     * The old row is sent CANCEL only while its index is still valid; the new position is not
     * range-checked.
     */
    public final void chooseNode(int position) {
        if (hasSelection()) {
            notifyItemChanged(chosenPos, PickAction.CANCEL);
        }
        chosenPos = position;
        notifyItemChanged(position, PickAction.CHOOSE);
    }

    public final void collapse(int position) {
        // Change icon
        imageList.set(position, R.drawable.ic_baseline_arrow_right);
        notifyItemChanged(position, PickAction.IMAGE);

        boolean selectionAfterStart;
        int start = position + 1;
        int end = getItemCount();
        int level = indentList.get(position);
        int lastIndex = getLastIndex();

        // the children end at the next row that is not deeper than this one
        for (int i = start; i <= lastIndex; i++) {
            Integer indent = indentList.get(i);
            if (indent <= level) {
                end = i;
                break;
            }
        }

        // Every deeper row is removed, not only direct children, so nested expansions close as
        // well.
        removeRange(start, end);
        selectionAfterStart = this.chosenPos >= start;

        // A selection after the block shifts up by end - start, e.g. 8 becomes 5 in the example
        // above; a selection inside the block moves to the collapsed row. A selection before start
        // is left alone.
        if (selectionAfterStart) {
            if (this.chosenPos >= end) {
                this.chosenPos -= end - start;
            } else {
                chooseNode(position);
            }
        }

    }

    /**
     * Inserts one row per direct child after row i, without checking for rows already shown, which
     * is why addEntry collapses first.
     */
    public final void expand(int i) {
        int expandedIcon = R.drawable.ic_baseline_arrow_down;
        imageList.set(i, expandedIcon);
        notifyItemChanged(i, PickAction.IMAGE);
        // Children extend the parent path, so top-level children of the root (path "") become
        // "/key" or "/0".
        String trailingPath = pathList.get(i) + "/";

        int size;
        ArrayList<Integer> indentCpyList;
        ArrayList<Integer> iconValues;
        ArrayList<JsonValue.ValueType> typeValues;
        ArrayList<String> pathTempList;
        ArrayList<Boolean> keyContainsList;
        int jsonIndex = 0;
        switch (typeList.get(i).ordinal()) {
            case 0: {
                // array children are addressed by their index
                String parent = pathList.get(i);
                List list = (JsonArray) getValueAt(parent);
                size = list.size();

                // An empty container keeps the down arrow but adds no rows.
                if (size == 0) {
                    return;
                }
                indentCpyList = new ArrayList<>(size);
                while (jsonIndex < size) {
                    // Each child is one level deeper and starts with the right arrow, leaves
                    // included; value rows never draw the icon.
                    Integer indentlvl = indentList.get(i) + 1;
                    indentCpyList.add(indentlvl);
                    jsonIndex++;
                }

                jsonIndex = 0;
                iconValues = new ArrayList<>(size);

                while (jsonIndex < size) {
                    Integer iconImage = R.drawable.ic_baseline_arrow_right;
                    iconValues.add(iconImage);
                    jsonIndex++;
                }
                jsonIndex = 0;
                typeValues = new ArrayList<>(size);
                pathTempList = new ArrayList<>(size);
                keyContainsList = new ArrayList<>(size);

                while (jsonIndex < size) {
                    // Array elements have no key.
                    Boolean bool = false;
                    keyContainsList.add(bool);
                    jsonIndex++;
                }
                jsonIndex = 0;
                // Each element is addressed by its position, e.g. "/items/0", "/items/1".
                for (JsonValue jsonValue : (List<JsonValue>) list) {
                    typeValues.add(jsonValue.getValueType());
                    pathTempList.add(trailingPath + jsonIndex);
                    jsonIndex++;
                }
                break;
            }
            case 1: {
                // object children are addressed by their key
                String parent = pathList.get(i);
                Map list2 = (JsonObject) getValueAt(parent);
                size = list2.size();

                if (size == 0) {
                    return;
                }

                indentCpyList = new ArrayList<>(size);
                while (jsonIndex < size) {
                    Integer indentlvl = indentList.get(i) + 1;
                    indentCpyList.add(indentlvl);
                    jsonIndex++;
                }

                jsonIndex = 0;
                iconValues = new ArrayList<>(size);

                while (jsonIndex < size) {
                    Integer iconImage = R.drawable.ic_baseline_arrow_right;
                    iconValues.add(iconImage);
                    jsonIndex++;
                }
                jsonIndex = 0;
                typeValues = new ArrayList<>(size);
                pathTempList = new ArrayList<>(size);
                keyContainsList = new ArrayList<>(size);
                while (jsonIndex < size) {
                    // Object members are labelled with their key.
                    Boolean bool = true;
                    keyContainsList.add(bool);
                    jsonIndex++;
                }

                // The key set's iteration order decides the row order.
                for (String key : (Set<String>) list2.keySet()) {
                    JsonValue jsonValue = (JsonValue) list2.get(key);

                    if (jsonValue != null) {
                        typeValues.add(jsonValue.getValueType());
                        pathTempList.add(trailingPath + key);
                    }
                }
                break;
            }
            default:
                return;
        }

        jsonIndex = i + 1;
        indentList.addAll(jsonIndex, indentCpyList); // indent of the inserted children
        imageList.addAll(jsonIndex, iconValues); // collapsed icon for each child
        typeList.addAll(jsonIndex, typeValues); // value type of each child
        pathList.addAll(jsonIndex, pathTempList); // JSON pointer of each child
        containKeyList.addAll(jsonIndex, keyContainsList);
        // A selection at or after the insert point shifts down by size. Example: expanding row 1
        // with 3 children moves chosenPos 4 to 7, while chosenPos 1 stays on the expanded row.
        if (this.chosenPos >= jsonIndex) {
            this.chosenPos += size;
        }
        notifyItemRangeInserted(jsonIndex, size); // range insert
    }

    public final int getLastIndex() {
        return pathList.size() - 1; // no declared path entries: -1
    }

    /**
     * Appends the root row at depth 0 with path "" and no key, then expands it. It expects empty
     * lists, since it expands row 0.
     */
    public final void setRoot(JsonStructure jsObj) {
        this.rootNode = jsObj;
        this.indentList.add(0); // indent marker = 0
        this.imageList.add(R.drawable.ic_baseline_arrow_right);
        this.typeList.add(jsObj.getValueType());
        this.pathList.add("");
        this.containKeyList.add(false);
        this.expand(0);
    }

    /**
     * Strings use toString, so they come out in JSON form with quotes and escapes, e.g. "\"a b\"";
     * numbers show their JSON text.
     */
    public final String getValueText(int i) {
        String str;
        switch (typeList.get(i).ordinal()) {
            case 0:
                str = "[";
                break;
            case 1:
                str = "{";
                break;
            case 2:
                String stringPath = pathList.get(i);
                JsonString jsonString = (JsonString) getValueAt(stringPath);
                str = jsonString.toString();
                break;
            case 3:
                String numberPath = pathList.get(i);
                JsonNumber jsonNumber = (JsonNumber) getValueAt(numberPath);
                str = jsonNumber.toString();
                break;
            case 4:
                str = "true";
                break;
            case 5:
                str = "false";
                break;
            case 6:
                str = "null";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    /**
     * Example: "/a/b" gives "b" and "/list/3" gives "3"; a path with no '/' comes back whole.
     */
    public final String getKeyName(int index) {
        String pathS = pathList.get(index);
        return StringsKt.substringAfterLast(pathS, '/', pathS);
    }

    /**
     * Clears the half-open range from start to end in all five lists, then notifies end - start
     * removed rows; start equal to end removes nothing. Callers adjust chosenPos themselves.
     */
    public final void removeRange(int startInclusive, int endExclusive) {
        this.indentList.subList(startInclusive, endExclusive).clear();
        this.imageList.subList(startInclusive, endExclusive).clear();
        this.typeList.subList(startInclusive, endExclusive).clear();
        this.pathList.subList(startInclusive, endExclusive).clear();
        this.containKeyList.subList(startInclusive, endExclusive).clear();
        notifyItemRangeRemoved(startInclusive, endExclusive - startInclusive);
    }
}
