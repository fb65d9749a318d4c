/*
 * Plays a single video file. play starts this screen with the path as an extra, and onCreate hands
 * that path to a VideoView fitted with on-screen playback controls.
 */
package media.global.hdvideoplayer.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import media.global.hdvideoplayer.R;

/**
 * The player screen: plays the video file whose path comes in EXTRA_PATH.
 */
public class HDMXPlayerVideoPlayer extends Activity {

    public static final String EXTRA_PATH = "path";

    public static void play(Context context, String path) {
        // Callers pass a file path, which onCreate reads back under the same key.
        context.startActivity(new Intent(context, HDMXPlayerVideoPlayer.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_player);
        VideoView videoView = findViewById(R.id.vv_player);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
        videoView.start();
    }
}
