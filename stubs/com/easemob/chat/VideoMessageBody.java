// Stand-in for the Easemob chat SDK (com.easemob.chat.VideoMessageBody): a video file with its thumbnail,
// length and size.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    final String thumbnailPath;
    final int length;
    final long fileLength;

    public VideoMessageBody(File videoFile, String thumbnailPath, int length, long fileLength) {
        super(videoFile);
        this.thumbnailPath = thumbnailPath;
        this.length = length;
        this.fileLength = fileLength;
    }
}
