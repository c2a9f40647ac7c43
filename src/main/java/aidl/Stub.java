/*
 * Abstract binder implementation of the service interface with a zero transaction code constant.
 */
package aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class Stub extends Binder implements ServiceInterface, IInterface {
  public static final int defaultCode = 0;
}
