// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfoForInstall): an update already
// downloaded and ready to install; the stand-in never has one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
