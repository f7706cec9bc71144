package query;

/**
 * Receives a statement's bindings. Visitors that bind values implement BindingWriter.
 */
public interface BindingVisitor {
}
