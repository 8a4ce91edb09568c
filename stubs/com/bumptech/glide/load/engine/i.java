/*
 * Stand-in for an obfuscated glide type named by the files under src/main/java/com/bumptech; no
 * registry serves it. Empty, only what those files need to compile.
 */
package com.bumptech.glide.load.engine;

public interface i<Z> {
}
