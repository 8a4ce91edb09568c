package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

public interface b<R> extends com.bumptech.glide.manager.b {

    /**
     * b extends manager.b, with a overloaded four times and b taking a placeholder.
     */
    void a(Drawable placeholder);

    void a(Exception e, Drawable errorDrawable);

    void a(R resource, com.bumptech.glide.request.a.a<? super R> glideAnimation);

    void b(Drawable placeholder);

    void a(a request);

}
