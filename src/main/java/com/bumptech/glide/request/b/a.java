/*
 * Declares no members; b.a(a) in this package takes one as its argument.
 */
package com.bumptech.glide.request.b;

public interface a {

}
