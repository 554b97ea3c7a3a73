/*
 * Wraps SoundPool so that a sample plays only after the pool has reported it loaded, at a volume
 * matching the device's music stream. The load listener set in the constructor fills a set of
 * sample ids, and playSound checks that set before every play.
 */
package net.brirerel.susunayat;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

public class SoundPlayer extends SoundPool {
    private Context context;
    private Set<Integer> loadedSounds;

    public SoundPlayer(int maxStreams, int streamType, int srcQuality, Context context_) {
        super(maxStreams, streamType, srcQuality);
        context = context_;
        loadedSounds = new HashSet<>();
        // remember which samples have finished loading
        setOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {
                loadedSounds.add(sampleId);
            }
        });
    }

    public SoundPlayer(int maxStreams, Context context_) {
        this(maxStreams, AudioManager.STREAM_MUSIC, 0, context_);
    }

    public void playSound(int sound) {

        AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Scales the current music volume to the range 0 to 1, for example level 6 of a maximum of
        // 15 gives 0.4.
        final float volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) /
                mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Is the sound loaded already?
        if (loadedSounds.contains(sound)) {
            // Priority 1, no loop and normal rate; a sample not yet in the set is skipped
            // silently.
            play(sound, volume, volume, 1, 0, 1f);
        }
    }
}
