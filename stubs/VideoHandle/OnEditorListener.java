// Stand-in for the EpMedia video library (JitPack only, not served): the outcome of one ffmpeg run.
package VideoHandle;

public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
