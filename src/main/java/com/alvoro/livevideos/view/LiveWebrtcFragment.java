/*
 * Plays a live WebRTC stream inside a fragment through WebRTCClient in "play" mode, with controls
 * for play/pause, full screen, the chat panel and back. onViewCreated builds the client, wires the
 * renderers and controls, initialises the client with the signalling URL and the stream id, and
 * starts playback at once. Full screen moves rootView out of frameRoot into a full-screen Dialog
 * and back again, and mExoPlayerFullscreen records where it is. When system auto-rotate is on,
 * device orientation drives the same switch. onStop and onDestroy stop the stream, any recording
 * and the orientation listener and release the client, while onStart re-enables only the
 * orientation listener.
 */
package com.alvoro.livevideos.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.views.OrientationManager;

import de.tavendo.autobahn.WebSocket;

import io.antmedia.webrtcandroidframework.IWebRTCListener;
import io.antmedia.webrtcandroidframework.WebRTCClient;
import io.antmedia.webrtcandroidframework.apprtc.CallFragment;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.audio.WebRtcAudioRecord;

public class LiveWebrtcFragment extends Fragment implements IWebRTCListener, OrientationManager.OrientationChangeListener {
    public FrameLayout frameRoot;
    public ImageView chatIcon;
    public LinearLayout messageLayout;
    public FrameLayout rootView;
    public RelativeLayout spinnerLayout;
    public ImageView playPauseButton;
    /**
     * True while rootView sits inside mFullScreenDialog; the back and fullscreen buttons branch on
     * it.
     */
    public boolean mExoPlayerFullscreen;
    public ImageButton fullscreen;
    public Dialog mFullScreenDialog;
    public ImageView backButton;
    public WebRTCClient webRTCClient;
    /**
     * Signalling endpoint passed to WebRTCClient.init: the default of the setting
     * alvoro.webrtc.liveapp.url (a system property).
     */
    public static final String SERVER_URL = "wss://webrtc.streaming.example:5443/LiveApp/websocket";
    public Context activityContext;
    public CallFragment callFragment;
    /**
     * Last value reported by OrientationManager.
     */
    public int orientation;
    public OrientationManager orientationManager;
    /**
     * The stream id from the most recent newInstance call; each instance reads its own id from
     * its fragment arguments.
     */
    public static String streamIdVal;
    private static final String ARG_STREAM_ID = "streamId";

    /**
     * Stores the id both in the arguments, which the framework restores when it re-creates the
     * fragment, and in the static field that serves as a fallback.
     */
    public static Fragment newInstance(String streamId) {
        Fragment fragment = new LiveWebrtcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STREAM_ID, streamId);
        fragment.setArguments(args);
        streamIdVal = streamId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature throws once the activity's content has been set, so the error is
        // caught and logged and the window flags below still apply.
        try {
            getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (AndroidRuntimeException e) {
            Logger.logInfo("requestWindowFeature skipped: content already set");
        }
        // Makes the host window full screen, keeps the screen on while watching, and lets the
        // window show and wake the screen over the lock screen.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        return inflater.inflate(R.layout.fragment_live_webrtc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The audio record status callbacks take no action.
        webRTCClient = new WebRTCClient(this, getActivity(), new WebRtcAudioRecord.IAudioRecordStatusListener() {

            @Override
            public void audioRecordStopped() {
            }

            @Override
            public void audioRecordStarted() {
            }
        });

        SurfaceViewRenderer localVideoView = view.findViewById(R.id.camera_view_renderer);
        SurfaceViewRenderer remoteVideoView = view.findViewById(R.id.pip_view_renderer);

        playPauseButton = view.findViewById(R.id.start_stream);

        webRTCClient.setVideoRenderers(remoteVideoView, localVideoView);
        // Set on the activity's intent before init, which receives that same intent.
        getActivity().getIntent().putExtra("org.appspot.apprtc.CAPTURETOTEXTURE", true);
        fullscreen = view.findViewById(R.id.live_fullscreen);
        rootView = view.findViewById(R.id.root);
        frameRoot = view.findViewById(R.id.frame_root);
        chatIcon = view.findViewById(R.id.chat_icon);
        messageLayout = view.findViewById(R.id.message_layout);
        spinnerLayout = view.findViewById(R.id.spinner_layout);
        // The orientation listener registered here is cleared again in onStop (and registered again
        // in onStart) and in onDestroy.
        orientationManager = OrientationManager.getInstance(getContext());
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
        // Built here, before any full-screen switch can happen, because openFullscreenDialog adds
        // rootView to this dialog.
        initFullscreenDialog();
        backButton = view.findViewById(R.id.back_button_player);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, the back arrow only leaves full screen; otherwise it finishes
                // the activity, running any exit transition first.
                if (!mExoPlayerFullscreen) {
                    getActivity().supportFinishAfterTransition();
                } else {
                    closeFullscreen(LiveWebrtcFragment.this);
                }
            }
        });
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreen(LiveWebrtcFragment.this);
                else closeFullscreen(LiveWebrtcFragment.this);
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageLayout.getVisibility() == View.VISIBLE) {
                    messageLayout.setVisibility(View.GONE);
                    chatIcon.setImageResource(R.drawable.ic_chat_on);
                } else {
                    messageLayout.setVisibility(View.VISIBLE);
                    chatIcon.setImageResource(R.drawable.ic_chat_off);
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three controls follow spinnerLayout: if it is visible they are all hidden,
                // otherwise all shown, so one tap on the video toggles the overlay.
                int visibility = View.VISIBLE;
                if (spinnerLayout.getVisibility() == View.VISIBLE) {
                    visibility = View.GONE;
                }
                    playPauseButton.setVisibility(visibility);
                    fullscreen.setVisibility(visibility);
                    spinnerLayout.setVisibility(visibility);
            }
        });
        // The argument takes precedence; the static streamIdVal is used only when there are no
        // arguments or no stream id in them.
        String streamId = getArguments() != null ? getArguments().getString(ARG_STREAM_ID, streamIdVal) : streamIdVal;
        // A system property of that name overrides SERVER_URL; streamId is requested in "play"
        // mode with the activity's intent.
        webRTCClient.init(System.getProperty("alvoro.webrtc.liveapp.url", SERVER_URL), streamId, "play", "tokenId", getActivity().getIntent());

        // Playback starts without waiting for a tap; the play/pause button then toggles it.
        webRTCClient.startStream();

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStreaming();
            }
        });


    }

    @Override
    public void onConnected () {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startRecording(View view) {

        // Toggles recording and flips the button's label to match, so view must be a Button or the
        // cast fails.
        if (!webRTCClient.isRecording()) {
            ((Button) view).setText("Stop Recording");
            webRTCClient.startRecording(null, 800000, 64000);
        } else {
            webRTCClient.stopRecording();
            ((Button) view).setText("Start Recording");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the teardown done in onStop, for the case where the fragment is destroyed.
        webRTCClient.stopStream();
        if (webRTCClient.isRecording()) {
            webRTCClient.stopRecording();

        }
        orientationManager.setOrientationChangedListener(null);
        orientationManager.disable();
        webRTCClient.releaseResources();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the stream whenever the fragment stops being visible; onStart does not start it
        // again.
        webRTCClient.stopStream();
        if (webRTCClient.isRecording()) {
            webRTCClient.stopRecording();
        }
        webRTCClient.releaseResources();
        orientationManager.setOrientationChangedListener(null);
        orientationManager.disable();
    }

    @Override
    public void onStart() {
        super.onStart();
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed together with the fragment's views, so it does not stay on screen
        // holding them.
        if (mFullScreenDialog != null && mFullScreenDialog.isShowing()) {
            mFullScreenDialog.dismiss();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onPlayStarted() {
        // Crops the picture to fill the renderer instead of leaving bars around it.
        webRTCClient.switchVideoScaling(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

    }

    @Override
    public void onPlayFinished() {
    }

    @Override
    public void onPublishStarted() {
    }

    @Override
    public void onPublishFinished() {
    }

    @Override
    public void noStreamExistsToPlay() {

    }

    @Override
    public void onError(String description) {
    }

    @Override
    public void onSignalChannelClosed(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code) {
    }

    @Override
    public void onSurfaceInitialized() {

    }

    public void startStreaming() {

        // The icon shows the state after the tap: pause while streaming, play while stopped.
        if (!webRTCClient.isStreaming()) {
            playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
            webRTCClient.startStream();
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            webRTCClient.stopStream();
        }
    }

    /**
     * Static helpers used by the click listeners and the dialog; they forward to the instance
     * methods.
     */
    public static void openFullscreen(LiveWebrtcFragment mainActivity) {
        mainActivity.openFullscreenDialog();
    }

    public static void closeFullscreen(LiveWebrtcFragment mainActivity) {
        mainActivity.closeFullscreenDialog();
    }

    private void initFullscreenDialog() {

        // Back inside the dialog first moves rootView home, then lets the dialog's own back
        // handling run.
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreen(LiveWebrtcFragment.this);
                super.onBackPressed();
            }
        };
        // FLAG_SECURE keeps the full-screen window out of screenshots and off non-secure displays.
        mFullScreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void openFullscreenDialog() {
        // Locks landscape while still following the sensor between the two landscape sides.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // rootView is first detached from its current parent, because a view can have only one
        // parent and adding it while attached would throw.
        mFullScreenDialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mExoPlayerFullscreen = true;
        chatIcon.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
        fullscreen.setImageResource(R.drawable.full_screen_exit_new);
        mFullScreenDialog.show();
    }

    private void closeFullscreenDialog() {
        // Reverses openFullscreenDialog: it locks portrait, puts rootView back into frameRoot and
        // hides the chat controls.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        frameRoot.addView(rootView);
        mExoPlayerFullscreen = false;
        chatIcon.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        mFullScreenDialog.dismiss();
        fullscreen.setImageResource(R.drawable.full_screen_enter_new);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        Logger.logInfo("onOrientationChanged orientation :: " + orientation);
        // Acts only when the system auto-rotate setting is 1; otherwise turning the device leaves
        // the layout alone.
        if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            // Any value other than landscape leaves full screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                openFullscreenDialog();
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                closeFullscreenDialog();
            }
        }
    }
}
