package com.bumptech.glide.load.resource.a;

import com.bumptech.glide.load.engine.i;

public interface a<Z, R> {
    /**
     * a(i<Z>) returns an i<R>, and the overload a() returns a String.
     */
    public i<R> a(i<Z> resource);

    public String a();
}
