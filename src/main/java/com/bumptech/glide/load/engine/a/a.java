/*
 * Declares calls keyed by Key: a(Key) returns a File, a(Key, Writer) also takes a Writer, and
 * b(Key) takes only the key; Factory.a() returns an instance.
 */
package com.bumptech.glide.load.engine.a;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface a {

    public interface Writer {
    }

    public interface Factory {
        a a();
    }

    public File a(Key key);

    void a(Key key, Writer writer);

    void b(Key key);
}
