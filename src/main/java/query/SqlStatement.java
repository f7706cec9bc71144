package query;

/**
 * A SQL statement with its bindings, handed to a BindingVisitor to bind them.
 */
public interface SqlStatement {

    /** The SQL text to execute. */
    String getSql();

    /** Passes each set binding to the visitor. */
    void accept(BindingVisitor v);

    /** Frees what the statement holds. */
    void close();
}
