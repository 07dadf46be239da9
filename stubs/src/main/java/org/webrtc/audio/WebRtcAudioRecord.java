// Stand-in for org.webrtc.audio.WebRtcAudioRecord: only the record status listener its callers pass.
package org.webrtc.audio;

public class WebRtcAudioRecord {

    public interface IAudioRecordStatusListener {
        void audioRecordStarted();

        void audioRecordStopped();
    }
}
