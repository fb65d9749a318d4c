package media.global.hdvideoplayer.classes;

import android.app.Application;

/**
 * The app's Application, named in the manifest.
 */
public class HDMXPlayerMyAppClass extends Application {
}
