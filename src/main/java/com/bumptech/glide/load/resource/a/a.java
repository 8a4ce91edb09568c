/*
 * Declares a mapping from Resource<Z> to Resource<R>, plus a() returning a String.
 */
package com.bumptech.glide.load.resource.a;

import com.bumptech.glide.load.engine.Resource;

public interface a<Z, R> {
    public Resource<R> a(Resource<Z> resource);

    public String a();
}
