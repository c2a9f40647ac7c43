package parcel;

import android.os.Parcel;

/*
 * Thrown when reading from a parcel fails; the message carries the parcel's
 * position and size.
 */
public final class ParcelReadException extends RuntimeException {

  /**
   * @param message A message describing the read.
   * @param parcel The parcel that is being read from.
   */
  public ParcelReadException(String message, Parcel parcel) {
    super(buildMessage(message, parcel));
  }

  private static String buildMessage(String message, Parcel parcel) {
    // Position and size are read when the exception is built, so they show where the read stopped.
    int pos = parcel.dataPosition();
    int size = parcel.dataSize();
    // Capacity is presized: 13 and 6 are the lengths of " Parcel: pos=" and " size=". For "read
    // failed" at pos 8, size 32, that is 11+13+1+6+2 = 33.
    StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 13 + String.valueOf(pos).length() + 6 + String.valueOf(size).length());
    sb.append(message);
    sb.append(" Parcel: pos=");
    sb.append(pos);
    sb.append(" size=");
    sb.append(size);
    return sb.toString();
  }
}
