// Stand-in for the Umeng update SDK (com.umeng.update.UpdateResponse): details of an update; the stand-in
// never finds one, so it hands none out.
package com.umeng.update;

public class UpdateResponse {
}
