/*
 * A Glide cache key that writes nothing into the disk-cache digest; INSTANCE is the shared copy.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptyKey implements Key {
  public static final EmptyKey INSTANCE = new EmptyKey();

  @Override
  public final void updateDiskCacheKey(final MessageDigest digest) {
  }

  @Override
  public final String toString() {
    return "EmptySignature";
  }
}
