package reflect;

/**
 * Creates and holds an instance of a class given by its name.
 */
public interface LazyInstance<T> {
    /**
     * The name must be fully qualified so a class loader can resolve it.
     */
    public void setClassName(String clsName);
    public T getInstance();
}
