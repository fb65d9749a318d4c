package media.global.hdvideoplayer.model;

/**
 * A search result: the video's title, file path and duration in milliseconds as stored.
 */
public class HDMXPlayerVideoViewInfo {

    private String title;
    private String filePath;
    private String duration;

    public HDMXPlayerVideoViewInfo(String title, String filePath, String duration) {
        this.title = title;
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDuration() {
        return duration;
    }
}
