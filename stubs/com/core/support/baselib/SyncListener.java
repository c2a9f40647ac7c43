// Stand-in for com.core.support.baselib.SyncListener (vendor-private ad-config library, not
// served by any registry): told how an ad-config sync ended.
package com.core.support.baselib;

public interface SyncListener {
    void onSuccessMessage();

    void onErrorMessage();
}
