package com.bumptech.glide.a;

/**
 * b extends a<T, Z> and adds e() and f(), which are typed by A, T, Z and R.
 */
public interface b<A, T, Z, R> extends a<T, Z> {
    com.bumptech.glide.load.b.a<A, T> e();

    com.bumptech.glide.load.resource.a.a<Z, R> f();
}
