/*
 * Object input stream that resolves serialized class names through a supplied class loader. It
 * falls back to the stream's default resolution when no loader is given or the loader cannot find
 * the class.
 */
package com.ali.music.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ObjectInputStreamWithClassloader extends ObjectInputStream {

    protected final ClassLoader loader;

    public ObjectInputStreamWithClassloader(InputStream in) throws IOException {
        this(in, null);
    }

    public ObjectInputStreamWithClassloader(InputStream in, ClassLoader loader)
            throws IOException {
        super(in);
        this.loader = loader;
    }

    /**
     * The protected constructors use ObjectInputStream's no-stream constructor, which serves
     * subclasses that override readObjectOverride.
     */
    protected ObjectInputStreamWithClassloader() throws IOException,
            SecurityException {
        this((ClassLoader) null);
    }

    protected ObjectInputStreamWithClassloader(ClassLoader loader)
            throws IOException, SecurityException {
        this.loader = loader;
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
            ClassNotFoundException {
        Class<?> clazz;
        if (loader == null) {
            clazz = super.resolveClass(desc);
        } else {
            String name = desc.getName();
            try {
                // Passing false loads the class without running its static initializers at this
                // point.
                clazz = Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                clazz = super.resolveClass(desc);
                if (clazz == null) {
                    throw e;
                }
            }
        }
        return clazz;
    }

}
