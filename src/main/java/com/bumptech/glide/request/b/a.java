package com.bumptech.glide.request.b;

/**
 * Marker interface with no members. The b in this package accepts one through b.a(a).
 */
public interface a {

}
