/*
 * Declares one method that takes a model of type T plus a width and height and returns a
 * load.a.a<Y>.
 */
package com.bumptech.glide.load.b;

public interface a<T, Y> {

    public com.bumptech.glide.load.a.a<Y> a(T model, int width, int height);
}
