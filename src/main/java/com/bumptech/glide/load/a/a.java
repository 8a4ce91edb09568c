/*
 * Declares a(Priority), which returns a T and may throw, plus three no-argument methods.
 */
package com.bumptech.glide.load.a;

import com.bumptech.glide.Priority;

public interface a<T> {
    public T a(Priority priority) throws Exception;

    public void a();

    public String b();

    public void c();

}
