// Stand-in for the Easemob chat SDK (com.easemob.chat.NormalFileMessageBody): any file sent in a chat.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    public NormalFileMessageBody(File file) {
        super(file);
    }
}
