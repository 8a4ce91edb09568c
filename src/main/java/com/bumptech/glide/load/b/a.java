package com.bumptech.glide.load.b;

public interface a<T, Y> {

    /**
     * a receives the model plus width and height, and returns load.a.a<Y>.
     */
    public com.bumptech.glide.load.a.a<Y> a(T model, int width, int height);
}
