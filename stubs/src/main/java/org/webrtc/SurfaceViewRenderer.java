// Stand-in for org.webrtc.SurfaceViewRenderer: a plain View that keeps its scaling type, no rendering.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View keeping only its scaling type; unlike WebRTC's renderer, a SurfaceView, it renders
 * no frames.
 */
public class SurfaceViewRenderer extends View {

    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }
}
