// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateListener): result of an update check
// (status 0 update, 1 no update, 2 no wifi).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
