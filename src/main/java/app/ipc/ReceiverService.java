package app.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import com.facebook.ppml.receiver.IReceiverService;

/** Facebook's IReceiverService under the name the decompiled files use; sendBundle is its sendEvents. */
public interface ReceiverService extends IReceiverService {
    int sendBundle(Bundle bundle) throws RemoteException;

    @Override
    default int sendEvents(Bundle bundle) throws RemoteException {
        return sendBundle(bundle);
    }
}
