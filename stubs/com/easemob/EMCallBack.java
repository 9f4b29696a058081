// Stand-in for the Easemob chat SDK (com.easemob.EMCallBack): result callback of the in-process chat service.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
