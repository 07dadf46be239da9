// Stand-in for previewseekbar's PreviewLoader (2.0-era API): loads the preview for a position.
package com.github.rubensousa.previewseekbar;

public interface PreviewLoader {

    void loadPreview(long currentPosition, long max);
}
