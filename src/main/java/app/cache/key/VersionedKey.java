/*
 * Pairs another cache key with an int version, so changing the version changes equality, the hash
 * and the disk-cache digest.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.io.HashCodes;

import com.bumptech.glide.load.Key;

public final class VersionedKey implements Key {
  public final Key key;

  public final int version;

  public VersionedKey(final int version, final Key key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public final void updateDiskCacheKey(final MessageDigest digest) {
    this.key.updateDiskCacheKey(digest);
    // Appends the version as four big-endian bytes after the inner key's bytes. For example,
    // version 1 adds 00 00 00 01; four is Integer.SIZE / Byte.SIZE, or 32 / 8.
    digest.update(
        ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
            .putInt(this.version)
            .array());
  }

  @Override
  public final boolean equals(final Object o) {
    if (o instanceof VersionedKey) {
      final VersionedKey other = (VersionedKey) o;
      return this.version == other.version && this.key.equals(other.key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return HashCodes.hash(this.version, this.key);
  }
}
