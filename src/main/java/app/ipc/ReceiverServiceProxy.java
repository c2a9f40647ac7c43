/*
 * Client side of a Binder interface. sendBundle writes the interface token and a Bundle into a
 * parcel, sends transaction code 1 through the held binder, and returns the int in the reply.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements ReceiverService {
    /**
     * Set by ReceiverServiceStub.asInterface right after construction; sendBundle uses it.
     */
    public IBinder binder;
    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final int sendBundle(final Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks a present Bundle ahead of its contents.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            binder.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
