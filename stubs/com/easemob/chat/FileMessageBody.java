// Stand-in for the Easemob chat SDK (com.easemob.chat.FileMessageBody): a body that carries a local file.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    final String localUrl;

    FileMessageBody(File file) {
        this.localUrl = file == null ? null : file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
