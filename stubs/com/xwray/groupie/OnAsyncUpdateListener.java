// Stand-in for Groupie's com.xwray.groupie.OnAsyncUpdateListener (library not served by the
// registry): told when GroupieAdapter.updateAsync has applied its new list.
package com.xwray.groupie;

public interface OnAsyncUpdateListener {
    void onUpdateComplete();
}
