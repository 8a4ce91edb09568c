package com.bumptech.glide.load.engine.a;

import com.bumptech.glide.load.b_2;

import java.io.File;

public interface a {

    public interface b {
    }

    public interface a_2 {
        /**
         * The nested interfaces b and a_2 are declared here, and a_2.a() returns an a.
         */
        a a();
    }

    public File a(b_2 key);

    void a(b_2 key, b writer);

    void b(b_2 key);
}
