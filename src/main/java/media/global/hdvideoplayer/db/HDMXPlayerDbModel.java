package media.global.hdvideoplayer.db;

/**
 * A video of a folder: its full path, its duration in milliseconds as stored, and its view type
 * (1 for a list row, 4 for a grid item).
 */
public class HDMXPlayerDbModel {

    private String name;
    private String video_duration;
    private int type;

    public HDMXPlayerDbModel(String name, String video_duration, int type) {
        this.name = name;
        this.video_duration = video_duration;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
