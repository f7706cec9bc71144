package reflect;

/**
 * Common implementation for {@link LazyInstance}.
 */
public class ClassInstanceHolder<T> implements LazyInstance<T> {
    /**
     * Full name of implementation dereived from {@link T}.
     */
    public String className = null;

    /**
     * Object of type {@link T}.
     */
    public T instance = null;

    /**
     * Default constructor chain.
     */
    public ClassInstanceHolder() {
        super();
    }

    /**
     * {@link setClassName}
     * @param clsName Full name of implementation
     */
    @Override
    public final void setClassName(String clsName) {
        // The name is stored even when loading fails or it is null. A null name leaves the
        // instance unchanged.
        this.className = clsName;
        if (clsName != null) {
            try {
                // The context class loader is tried first; the class needs a public no-argument
                // constructor. The cast is unchecked, so a class of another type is not rejected
                // here.
                instance = (T) Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
            } catch (Exception ex1) {
                try {
                    // The fallback resolves through the loader of this class. If both attempts
                    // fail, the failure is thrown and getInstance keeps the earlier object or null.
                    instance = (T) Class.forName(className).newInstance();
                } catch (Exception ex2) {
                    // The previous instance is kept
                    throw new IllegalArgumentException("Cannot create an instance of " + className, ex2);
                }
            }
        }
    }

    /**
     * {@link LazyInstance.getInstance}
     * @return An object of type {@link T}
     */
    @Override
    public final T getInstance() {
        return instance;
    }
}
