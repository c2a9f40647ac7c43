package v4;

/** Glide's cache key (com.bumptech.glide.load.Key) under the name the decompiled files use. */
public interface Key extends com.bumptech.glide.load.Key {
}
