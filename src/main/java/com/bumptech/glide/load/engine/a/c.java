package com.bumptech.glide.load.engine.a;

import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.i;

public interface c {

    public i<?> a(b_2 key);

    /**
     * The two a overloads take a key, the second one also taking a resource, and a(int) takes a
     * level.
     */
    public i<?> a(b_2 key, i<?> resource);

    public void a(int level);

    public void a();
}
