/*
 * The delegate is fixed in the constructor and exposed as a public final field; the class has no
 * other behavior.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdv;

/**
 * Holds a measurement implementation.
 */
public final class MeasurementWrapper {
  public final zzdv delegate;

  public MeasurementWrapper(zzdv delegate) {
    this.delegate = delegate;
  }
}
