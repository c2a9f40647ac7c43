/*
 * Client-side binder proxy that sends a caller-built request parcel with a transaction code and
 * returns the reply.
 */
package aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ServiceInterface, IInterface {
  public final IBinder remote;

  public ServiceProxy(IBinder binder) {
    remote = binder;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  public final Parcel transact(Parcel request, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, request, reply, 0);
      reply.readException();
    } catch (RuntimeException | RemoteException e) {
      reply.recycle();
      throw e;
    } finally {
      // The request is always recycled, so callers must not reuse it; a returned reply is the
      // caller's to recycle.
      request.recycle();
    }
    return reply;
  }
}
