/*
 * Gives quick tap feedback using only platform facilities: a short scale animation on the tapped
 * view and the system key-click sound.
 */
package com.belrator.guessthefootballer.Util;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Feedback on a tap. The project ships no animation or sound files, so both use the platform's own.
 */
public class MediaUtil {

    /**
     * Shrinks the tapped view a little and lets it spring back.
     */
    public static void clickAnimation(Context context, View view) {
        // Scales from full size to 90% on both axes, pivoting on the view's centre (0.5 of its own
        // width and height).
        Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // One reversed repeat plays the shrink backwards, so the view ends at full size after 2 ×
        // 100 ms = 200 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void clickAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Plays the platform's standard key-click effect.
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
