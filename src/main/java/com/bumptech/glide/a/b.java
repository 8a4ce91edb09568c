/*
 * Extends DataLoadProvider<T, Z> with e(), which returns a load.b.a<A, T>, and f(), which returns
 * a resource.a.a<Z, R>.
 */
package com.bumptech.glide.a;

import com.bumptech.glide.provider.DataLoadProvider;

public interface b<A, T, Z, R> extends DataLoadProvider<T, Z> {
    com.bumptech.glide.load.b.a<A, T> e();

    com.bumptech.glide.load.resource.a.a<Z, R> f();
}
