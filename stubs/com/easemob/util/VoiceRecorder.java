// Stand-in for the Easemob chat SDK (com.easemob.util.VoiceRecorder): times a recording and, when it is
// stopped, writes a real audio file of that length (8 kHz 8-bit mono PCM WAV, silence; no microphone is read).
// Lengths are whole seconds from SystemClock; under one second counts as too short (0) and no file is kept.
package com.easemob.util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
    private static final int RATE = 8000;

    private final Handler handler;
    private boolean recording;
    private long startTime;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        file = new File(PathUtil.getInstance().getVoicePath(context), toChatUsername + System.currentTimeMillis() + ".wav");
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        // Only this one level message is sent, whereas the Easemob recorder keeps reporting the
        // microphone level to the handler while it records.
        if (handler != null) {
            // voice level 0: nothing is heard
            handler.sendEmptyMessage(0);
        }
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        recording = false;
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public int stopRecoding() {
        if (!recording) {
            return 0;
        }
        recording = false;
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (seconds < 1) {
            return 0;
        }
        try {
            writeWav(file, seconds);
        } catch (IOException e) {
            file.delete();
            return 0;
        }
        return seconds;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName(String uid) {
        return file == null ? null : file.getName();
    }

    private static void writeWav(File file, int seconds) throws IOException {
        int dataLen = RATE * seconds;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36 + dataLen);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);      // PCM
        putShort(header, 22, 1);      // mono
        putInt(header, 24, RATE);
        putInt(header, 28, RATE);     // byte rate
        putShort(header, 32, 1);      // block align
        putShort(header, 34, 8);      // bits per sample
        putAscii(header, 36, "data");
        putInt(header, 40, dataLen);
        byte[] silence = new byte[RATE];
        java.util.Arrays.fill(silence, (byte) 0x80);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(header);
            for (int i = 0; i < seconds; i++) {
                out.write(silence);
            }
        } finally {
            out.close();
        }
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        putShort(b, off, v);
        putShort(b, off + 2, v >>> 16);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
    }
}
