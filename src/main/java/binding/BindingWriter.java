/*
 * One bind method per kind of stored value, so a statement's accept can pick the call matching
 * each binding's type, with bindNull for a missing value.
 */
package binding;

import query.BindingVisitor;

/**
 * Binds values to a statement's 1-based parameter indexes.
 */
public interface BindingWriter extends BindingVisitor {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
