/*
 * Declares a Key lookup returning a Resource, a Key-plus-Resource call returning a Resource, an
 * int-level call and a no-argument call.
 */
package com.bumptech.glide.load.engine.a;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface c {

    public Resource<?> a(Key key);

    public Resource<?> a(Key key, Resource<?> resource);

    public void a(int level);

    public void a();
}
