/*
 * Plays a voice message's local file when its view is tapped. The static instance and isPlaying
 * track the one player in use, so a tap on any voice message stops that player first. Tapping the
 * message that is already playing only stops it.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

/**
 * 点击语音消息时播放；同一时间只播放一条，再点正在播放的那条则停止
 */
public class AudioPlayer implements View.OnClickListener {

    /**
     * Shared by all players: play sets it and stop clears it, including when playback completes.
     */
    public static boolean isPlaying = false;
    public static AudioPlayer instance = null;

    private EMMessage message;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(EMMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Messages are compared by id because each row bind creates a new AudioPlayer, even
            // for the same message.
            boolean same = instance != null && instance.message.getMsgId().equals(message.getMsgId());
            instance.stop();
            if (same) {
                return;
            }
        }
        play(((VoiceMessageBody) message.getBody()).getLocalUrl());
    }

    private void play(String filePath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            isPlaying = true;
            instance = this;
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setup never reaches the lines that set isPlaying and instance, and the
            // player is released here.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        instance = null;
    }
}
