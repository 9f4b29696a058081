// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.AppUpdateInfo): an available update; the
// stand-in never finds one.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
