package media.global.hdvideoplayer.classes;

import android.content.Context;

/**
 * The session of the screen that creates it.
 */
public class HDMXPlayerSessionManager {

    private Context mContext;

    public HDMXPlayerSessionManager(Context context) {
        mContext = context;
    }
}
