/*
 * Wraps any non-null object as a Glide cache key. Equality and hash come from the object itself,
 * while the disk-cache digest gets the bytes of its toString in Key.CHARSET.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(final Object object) {
    Preconditions.checkNotNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public final void updateDiskCacheKey(final MessageDigest digest) {
    // Two objects that are not equal but print alike feed identical bytes into the digest, even
    // though equals tells them apart.
    digest.update(this.object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ObjectKey) {
      final ObjectKey other = (ObjectKey) o;
      return this.object.equals(other.object);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.object.hashCode();
  }

  @Override
  public final String toString() {
    return "ObjectKey{object=" + this.object + "}";
  }
}
