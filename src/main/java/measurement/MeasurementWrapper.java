package measurement;

import com.google.android.gms.internal.measurement.u1_2;

/**
 * Holds a measurement implementation.
 */
public final class MeasurementWrapper {
  /**
   * Set once in the constructor and never replaced.
   */
  public final u1_2 delegate;

  public MeasurementWrapper(u1_2 delegate) {
    this.delegate = delegate;
  }
}
