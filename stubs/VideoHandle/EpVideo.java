// Stand-in for the EpMedia video library (JitPack only, not served): a source video and the
// filter to apply to it.
package VideoHandle;

public class EpVideo {

    private final String videoPath;
    private String filter;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Crops to width x height with its top-left corner at (x, y). */
    public EpVideo crop(float width, float height, float x, float y) {
        filter = "crop=" + width + ":" + height + ":" + x + ":" + y;
        return this;
    }

    String getVideoPath() {
        return videoPath;
    }

    String getFilter() {
        return filter;
    }
}
