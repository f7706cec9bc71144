/*
 * Keeps lines in insertion order and returns them by index, either singly or as two neighbours
 * joined.
 */
package app.editor2;

import java.util.ArrayList;


public final class LineBuffer {

    public final ArrayList<String> lines = new ArrayList<>(1024);

    public final void addLine(String str) {
        this.lines.add(str);
    }

    public final int getSize() {
        return this.lines.size();
    }

    public final String getLine(int i) {
        return this.lines.get(i);
    }

    /**
     * Needs i + 1 < getSize(); lines "a", "b" give "ab" for i = 0.
     */
    public final String getLinePair(int i) {
        Object first = this.lines.get(i);
        Object second = this.lines.get(i + 1);
        return "" + first + second;
    }
}
