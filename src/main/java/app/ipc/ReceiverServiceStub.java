/*
 * Turns an IBinder into a ReceiverService. An object in the same process that implements the
 * interface is returned as is; otherwise a ReceiverServiceProxy is wrapped around the binder.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements ReceiverService {

    public static ReceiverService asInterface(final IBinder iBinder) {
        IInterface localInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface == null || !(localInterface instanceof ReceiverService)) {
            localInterface = new ReceiverServiceProxy();
            ((ReceiverServiceProxy) localInterface).binder = iBinder;
        }
        return (ReceiverService) localInterface;
    }
}
