/*
 * Feeds a platform media player from a video file that VideoFileCache fills over time. getSize
 * blocks until the cache knows the total length and stores it; readAt blocks until the requested
 * position has been written, then reads it through the cache's random-access file while holding
 * the cache lock; close marks the cache closed so a blocked reader stops, and drops this source
 * from the shared sourceCache. All waits are timed, so progress is noticed even without a notify.
 */
package media.source;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import media.cache.VideoFileCache;

public final class CacheMediaDataSource extends MediaDataSource {
    /**
     * Shared by every instance and keyed by task.uQ(); close removes this source's entry.
     */
    public static final ConcurrentHashMap sourceCache = new ConcurrentHashMap<>();
    /**
     * Integer.MIN_VALUE marks the size as not yet known; getSize replaces it once, after which
     * every call returns the stored value, even -1.
     */
    public long totalLength = Integer.MIN_VALUE;
    public final Context context;
    public final com.bykv.vk.openvk.Is.Is.Is.Eq.a_2 task;
    public final VideoFileCache fileCache;

    public CacheMediaDataSource(Context context, com.bykv.vk.openvk.Is.Is.Is.Eq.a_2 task) {
        this.context = context;
        this.task = task;
        this.fileCache = new VideoFileCache(task);
    }

    @Override
    public final long getSize() throws IOException {
        if (totalLength == Integer.MIN_VALUE) {
            long length = -1L;
            if (context == null || TextUtils.isEmpty(task.YWK())) {
                return -1L;
            }
            VideoFileCache fileCache = this.fileCache;
            // When cacheFile exists, its length on disk is taken as the total and also written
            // back to fileCache.length.
            if (fileCache.cacheFile.exists()) {
                fileCache.length = fileCache.cacheFile.length();
                length = fileCache.length;
            } else {
                // Waits for the total length to become known, giving up after about 20 seconds.
                synchronized (fileCache.lock) {
                    int waited = 0;
                    do {
                        // With 15 ms steps the loop runs 1,334 times before waited passes 20,000;
                        // if the length never arrives, length stays -1 and that is what gets
                        // stored.
                        if (fileCache.length != Integer.MIN_VALUE) {
                            length = fileCache.length;
                            break;
                        }
                        waited += 15;
                        try {
                            fileCache.lock.wait(15L);
                        } catch (InterruptedException e) {
                            throw new IOException("total length InterruptException");
                        }
                    } while (waited <= 20000);
                }
            }
            totalLength = length;
        }
        return totalLength;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        VideoFileCache fileCache = this.fileCache;
        int result;
        try {
            long length = fileCache.length;
            result = -1;
            // Reading exactly at the known total length returns -1, the end-of-stream value for
            // MediaDataSource; while the length is still Integer.MIN_VALUE this never matches.
            if (position != length) {
                int timeOut = 0;
                int readLength = 0;
                // Waits until the requested position has been written to the cache.
                while (!fileCache.closed) {
                    synchronized (fileCache.lock) {
                        File file = fileCache.cacheFile;
                        // Readable bytes are the cacheFile length once it exists, otherwise the
                        // tempFile length; e.g. with 4,096 bytes written, position 4,095 reads and
                        // 4,096 waits.
                        if (position < (file.exists() ? file.length() : fileCache.tempFile.length())) {
                            fileCache.accessFile.seek(position);
                            readLength = fileCache.accessFile.read(buffer, offset, size);
                        } else {
                            fileCache.lock.wait(33L);
                            timeOut += 33;
                        }

                    }
                    if (readLength > 0) {
                        result = readLength;
                        break;
                    }
                    if (fileCache.loader.Is() && fileCache.statusCode != -100 && (!fileCache.complete || fileCache.length == -1)) {
                        throw new IOException();
                    }
                    // timeOut counts only the 33 ms waits, so 607 empty polls (20,000 / 33,
                    // rounded up) end in SocketTimeoutException.
                    if (timeOut >= 20000) {
                        throw new SocketTimeoutException();
                    }
                }
            }
        } catch (Throwable th) {
            // Anything else, such as InterruptedException from wait, is rewrapped so callers only
            // ever see IOException.
            if (th instanceof IOException) {
                throw (IOException) th;
            }
            throw new IOException();
        }
        int bufferLength = buffer.length;
        Objects.toString(Thread.currentThread());
        return result;
    }

    @Override
    public final void close() {
        task.YWK();
        VideoFileCache fileCache = this.fileCache;
        if (fileCache != null) {
            try {
                try {
                    if (!fileCache.closed) {
                        fileCache.accessFile.close();
                    }
                    if (fileCache.tempFile != null) {
                        fileCache.tempFile.setLastModified(System.currentTimeMillis());
                    }
                    if (fileCache.cacheFile != null) {
                        fileCache.cacheFile.setLastModified(System.currentTimeMillis());
                    }
                } catch (Throwable ignored) {
                }
            } finally {
                // Set in finally so readAt's loop exits and returns -1 even if closing the file or
                // touching the timestamps fails.
                fileCache.closed = true;
            }
        }
        sourceCache.remove(task.uQ());
    }
}
