// Stand-in for the Easemob chat SDK (com.easemob.chat.VoiceMessageBody): a voice file and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }
}
