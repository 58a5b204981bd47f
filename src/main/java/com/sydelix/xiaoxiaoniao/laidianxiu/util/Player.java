/*
 * Keeps one lazily created MediaPlayer on the music stream and routes its callbacks through this
 * object. playUrl resets the player and prepares it asynchronously, onPrepared starts playback,
 * and onCompletion passes the end on to the single listener set last.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.OnCompeleteListener;

import java.io.IOException;

/**
 * One MediaPlayer for the whole app, so only one ring plays at a time.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static Player instance;
    private MediaPlayer mediaPlayer;
    private OnCompeleteListener onCompeleteListener;

    private Player() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a player.
     */
    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * Stops whatever plays and starts url once it is prepared.
     */
    public void playUrl(String url) {
        try {
            // Reset returns the player to its idle state so setDataSource is allowed even after
            // earlier playback or during preparation; otherwise MediaPlayer throws
            // IllegalStateException.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException is only logged, and the player stays reset with nothing playing.
            Log.d("Player", "playUrl: " + e);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Replaces any earlier listener, so only one is told of completion.
     */
    public void setOnCompelete(OnCompeleteListener listener) {
        this.onCompeleteListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onCompeleteListener != null) {
            onCompeleteListener.onCompelete();
        }
    }
}
