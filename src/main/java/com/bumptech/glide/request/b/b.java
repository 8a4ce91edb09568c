/*
 * Extends LifecycleListener with five methods: two take a placeholder Drawable, one takes an
 * Exception and an error Drawable, one takes an R resource with a GlideAnimation, and one takes an
 * instance of a.
 */
package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.animation.GlideAnimation;

public interface b<R> extends LifecycleListener {

    void a(Drawable placeholder);

    void a(Exception e, Drawable errorDrawable);

    void a(R resource, GlideAnimation<? super R> glideAnimation);

    void b(Drawable placeholder);

    void a(a request);

}
