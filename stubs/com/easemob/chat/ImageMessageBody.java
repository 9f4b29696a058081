// Stand-in for the Easemob chat SDK (com.easemob.chat.ImageMessageBody): an image file sent in a chat.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }
}
