// Stand-in for the Ant Media client's call-controls fragment: only named as a field type here.
package io.antmedia.webrtcandroidframework.apprtc;

import androidx.fragment.app.Fragment;

public class CallFragment extends Fragment {
}
