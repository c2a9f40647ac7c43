/*
 * Static argument checks that throw IllegalArgumentException or NullPointerException with a given
 * message, two shared constants built with 1 and 2, and a helper that stops an executor.
 */
package app.io;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class Preconditions2 {

  public static void checkArgument(boolean expression, String errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  public static void checkNotNull(Object object) {
    checkNotNull(object, "Argument must not be null");
  }

  public static void checkNotNull(Object object,
      String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
  }

  public static final k.m HIGH_PRIORITY =
      new k.m(1);

  public static final k.m LOW_PRIORITY =
      new k.m(2);

  /**
   * Interrupts running tasks and waits up to 5 seconds, then repeats once, so the caller blocks
   * for at most about 10 seconds before a RuntimeException. An interrupt while waiting restores
   * the thread's interrupt flag and is rethrown wrapped.
   */
  public static void shutdownAndAwait(ExecutorService pool) {
    pool.shutdownNow();
    try {
      if (pool.awaitTermination(5, TimeUnit.SECONDS)) {
        return;
      }
      pool.shutdownNow();
      if (pool.awaitTermination(5, TimeUnit.SECONDS)) {
        return;
      }
      throw new RuntimeException("Failed to shutdown");
    } catch (InterruptedException ie) {
      pool.shutdownNow();
      Thread.currentThread().interrupt();
      throw new RuntimeException(ie);
    }
  }
}
