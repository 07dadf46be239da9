/*
 * Plays one live WebRTC stream inside a fragment, with overlay controls, a fullscreen mode and a
 * live viewer count. onViewCreated builds the WebRTC client, finds the views and wires the click
 * listeners. When a stream id is known, it also starts playback and a 30-second poll of the count
 * through the presenter, whose reply arrives in getLiveCountResponse. Fullscreen moves the same
 * rootView between frameRoot and a fullscreen dialog; the fullscreen button, both back paths and
 * device rotation drive it. newInstance fills the static fields that onViewCreated and the
 * subscribe button read, and onStop and onDestroy stop the stream and release the client.
 */
package com.alvoro.livevideos.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.livevideos.presenter.LiveCountPresenter;
import com.alvoro.model.LiveCountResponse;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.views.OrientationManager;

import de.tavendo.autobahn.WebSocket;

import io.antmedia.webrtcandroidframework.IWebRTCListener;
import io.antmedia.webrtcandroidframework.WebRTCClient;
import io.antmedia.webrtcandroidframework.apprtc.CallFragment;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.audio.WebRtcAudioRecord;

import retrofit2.Response;

/**
 * The fragment is the WebRTC client's event listener, the presenter's view and the orientation
 * listener at once, so the callbacks below arrive from those three sources.
 */
public class LiveDemoWebrtcFragment extends Fragment implements IWebRTCListener, ILiveCountView, OrientationManager.OrientationChangeListener{
    // Websocket server url: the default of the setting alvoro.webrtc.url (a system property)
    public static final String SERVER_URL = "wss://webrtc.media-host.example:5443/WebRTCAppEE/websocket";
    /**
     * Created in onViewCreated; onStop, onDestroy and startStreaming use it without a null check,
     * so they rely on the view having been created.
     */
    public WebRTCClient webRTCClient;
    /**
     * The handler and its runnable exist only when a stream id was found, which is why onDestroy
     * checks the handler for null.
     */
    public Handler refreshHandler;
    public Runnable refreshRunnable;
    public ImageButton fullscreen;
    public ImageView backButton;
    /**
     * rootView holds the player and is the one view moved between frameRoot (portrait) and the
     * fullscreen dialog.
     */
    public FrameLayout rootView;
    public FrameLayout frameRoot;
    public LinearLayout messageLayout;
    public TextView videoTitle;
    public int orientation;
    /**
     * True while rootView sits in the fullscreen dialog; the back and fullscreen buttons read it
     * to choose between entering and leaving fullscreen.
     */
    public boolean mExoPlayerFullscreen;
    public OrientationManager orientationManager;
    public Dialog mFullScreenDialog;
    /**
     * Static fallback stream id, shared by all instances and overwritten by each newInstance call.
     */
    public static String streamIdVal;
    private static final String ARG_STREAM_ID = "streamId";
    /** This instance's stream id, read from its arguments in onViewCreated. */
    public String streamId;
    public static StreamStopped streamStoppedValue;
    public Context activityContext;
    public ImageView playPauseButton;
    public static boolean isWatchableValue;
    public static String streamTitle;
    /**
     * Set to true by startStreaming and cleared by onPlayStarted, onConnected and onDisconnected.
     */
    public boolean playPauseClicked = false;
    public ImageView chatIcon;
    public TextView countText;
    public LinearLayout llSubscribe;
    public TextView tvSubscribe;
    public Button btnSubscribe;
    public RelativeLayout viewCountLayout;
    public RelativeLayout backgroundView;
    public RelativeLayout spinnerLayout;
    public LiveCountPresenter liveCountPresenter;
    public CallFragment callFragment;
    public boolean keyboardVisible = false;
    /**
     * Static and shared by all instances; the subscribe button sends it as the course_id extra.
     */
    public static int courseId;

    /**
     * The stream id also goes into the fragment's arguments, so each instance plays and counts its
     * own stream. The other arguments go into static fields rather than a Bundle, so all instances
     * share them and the last call wins. streamName is not stored.
     */
    public static Fragment newInstance(String streamId, boolean isWatchable, String streamName, String videoTittle,StreamStopped streamStopped){
        LiveDemoWebrtcFragment fragment = new LiveDemoWebrtcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STREAM_ID, streamId);
        fragment.setArguments(args);
        streamIdVal=streamId;
        isWatchableValue=isWatchable;
        streamTitle=videoTittle;
        streamStoppedValue=streamStopped;
        return fragment;
    }
    /**
     * Static entry points used by the click handlers and the dialog's back handler to switch
     * between the two layouts.
     */
    public static void enterFullscreen(LiveDemoWebrtcFragment videoPlayerActivity) {
        videoPlayerActivity.openFullscreenDialog();
    }

    public static void exitFullscreen(LiveDemoWebrtcFragment videoPlayerActivity) {
        videoPlayerActivity.closeFullscreenDialog();

    }
    /**
     * Fullscreen handling
     */
    private void closeFullscreenDialog() {
        // change orientation to portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // move player view from fullscreen dialog to non fullscreen view
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // The view has to be removed from the dialog first, because a view can have only one
        // parent at a time.
        frameRoot.addView(rootView);
        mExoPlayerFullscreen = false;
        chatIcon.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        videoTitle.setVisibility(View.GONE);
        // The dialog is dismissed only after rootView has left it, so the player view stays
        // attached to frameRoot.
        mFullScreenDialog.dismiss();
        fullscreen.setImageResource(R.drawable.full_screen_enter_new);
    }

    private void initFullscreenDialog() {
        // The full-screen theme lets the dialog cover the whole screen, status bar included.
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back inside fullscreen first moves the player home, then lets the dialog handle
                // back as usual.
                if (mExoPlayerFullscreen)
                    exitFullscreen(LiveDemoWebrtcFragment.this);
                super.onBackPressed();
            }
        };
        // FLAG_SECURE stops screenshots and showing on non-secure displays for the dialog's
        // window, matching what onViewCreated sets on the activity window.
        mFullScreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }

    private void openFullscreenDialog() {
        // change orientation to landscape
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // move player from non fullscreen view to fullscreen dialog
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // MATCH_PARENT makes the moved player fill the whole dialog.
        mFullScreenDialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mExoPlayerFullscreen = true;
        chatIcon.setVisibility(View.VISIBLE);
        videoTitle.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
        fullscreen.setImageResource(R.drawable.full_screen_exit_new);
        // The dialog is shown last, once the player and the controls are in place.
        mFullScreenDialog.show();

    }
    public LiveDemoWebrtcFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_live_webrtc, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onError and onDisconnected can show messages without calling getActivity.
        activityContext=context;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE on the activity window blocks screenshots and screen capture of the stream.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The audio-record callbacks do nothing here; the listener is passed only because the
        // client constructor takes one.
        webRTCClient = new WebRTCClient(this, getActivity(), new WebRtcAudioRecord.IAudioRecordStatusListener() {
            @Override
            public void audioRecordStarted() {
            }

            @Override
            public void audioRecordStopped() {
            }
        });
        liveCountPresenter=new LiveCountPresenter(this);
        // The variable names are the reverse of their ids: pipRenderer gets camera_view_renderer
        // and cameraRenderer gets pip_view_renderer, and setVideoRenderers receives the
        // pip_view_renderer view first.
        SurfaceViewRenderer pipRenderer = view.findViewById(R.id.camera_view_renderer);
        SurfaceViewRenderer cameraRenderer =  view.findViewById(R.id.pip_view_renderer);
        playPauseButton= view.findViewById(R.id.start_stream);
        webRTCClient.setVideoRenderers(cameraRenderer, pipRenderer);

        Intent intent = getActivity().getIntent();
        // The extra is put on the activity's intent before that same intent is handed to
        // webRTCClient.init below.
        intent.putExtra("org.appspot.apprtc.CAPTURETOTEXTURE", true);

        fullscreen = view.findViewById(R.id.live_fullscreen);
        rootView = view.findViewById(R.id.root);
        frameRoot = view.findViewById(R.id.frame_root);
        messageLayout = view.findViewById(R.id.message_layout);
        chatIcon=view.findViewById(R.id.chat_icon);
        backgroundView = view.findViewById(R.id.viewbg);
        countText=view.findViewById(R.id.count_text);

        llSubscribe=view.findViewById(R.id.ll_subscribe);
        tvSubscribe=view.findViewById(R.id.tv_subscribe);
        btnSubscribe=view.findViewById(R.id.button_subscribe);

        videoTitle = view.findViewById(R.id.video_title);
        viewCountLayout=view.findViewById(R.id.view_count_layout);
        spinnerLayout = view.findViewById(R.id.spinner_layout);

        // Init orientation handler
        orientationManager = OrientationManager.getInstance(getContext());
        // The listener is registered here and again in onStart, because onStop clears it and
        // disables the manager.
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
        // The dialog is built before any listener below can call openFullscreenDialog, which needs
        // it.
        initFullscreenDialog();
        backButton = view.findViewById(R.id.back_button_player);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside fullscreen, back closes the activity; inside fullscreen, it only returns
                // the player to portrait.
                if (!mExoPlayerFullscreen)
                    getActivity().supportFinishAfterTransition();
                else
                    exitFullscreen(LiveDemoWebrtcFragment.this);


            }
        });
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    enterFullscreen(LiveDemoWebrtcFragment.this);
                else
                    exitFullscreen(LiveDemoWebrtcFragment.this);
            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the message panel; the icon always shows the action that the next tap
                // will perform.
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
            public void onClick(View view) {
                int visibility;
                // The spinner layout's visibility decides the new state for all four overlay
                // views, so they show and hide together.
                if(spinnerLayout.getVisibility()==View.VISIBLE) {
                    visibility = View.GONE;
                }
                else{
                    visibility = View.VISIBLE;
                }
                playPauseButton.setVisibility(visibility);
                fullscreen.setVisibility(visibility);
                spinnerLayout.setVisibility(visibility);
                backgroundView.setVisibility(visibility);
                // A tap on the player also closes an open soft keyboard.
                if(Utils.getKeyboardShowing()){
                    hideKeyboard(view);
                }
            }
        });
        // getString falls back to streamIdVal when the key is missing, e.g. an instance created
        // without newInstance gets the last static value.
        streamId = getArguments() != null ? getArguments().getString(ARG_STREAM_ID, streamIdVal) : streamIdVal;
        if(streamId!=null){
            // The runnable reposts itself every 30*1000 = 30000 ms, so the count refreshes every
            // 30 seconds until onDestroy removes it.
            refreshHandler = new Handler();
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    liveCountPresenter.onGetLiveCount(streamId);
                    refreshHandler.postDelayed(this, (30*1000));
                }
            };
            // The first poll comes only after 30 seconds; onPlayStarted asks for the count at once
            // when playback begins.
            refreshHandler.postDelayed(refreshRunnable,(30*1000));
            // Opens the signalling socket in "play" mode for streamId, with options read from
            // the activity intent.
            webRTCClient.init(System.getProperty("alvoro.webrtc.url", SERVER_URL), streamId, "play", "tokenId", getActivity().getIntent());
            // Playback starts right away, without waiting for the play button.
            webRTCClient.startStream();
        }
        else{
            // Without a stream id, the client is not initialised and only the play button is
            // shown.
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles between starting and stopping the stream, based on the
                // client's isStreaming state.
                startStreaming();
            }
        });

        // streamTitle is the static value from the most recent newInstance call.
        videoTitle.setText(streamTitle);



        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SubscriptionActivity.class);
                i.putExtra("title","Subscription Details");
                i.putExtra("course_id",courseId);
                i.putExtra("fromDetail",true);
                // The course name is copied from the extras of the intent that launched the
                // activity, defaulting to an empty string.
                i.putExtra("course_name", getActivity().getIntent().getExtras().getString("course_name",""));
                // The activity, not this fragment, starts the subscription screen, so the result
                // for request code 203 goes to the activity's onActivityResult.
                getActivity().startActivityForResult(i,203);
            }
        });
    }

    /**
     * Hide the keyboard when its displayed
     * @param view
     */
    public void hideKeyboard(View view){
        // hideSoftInputFromWindow takes any view's window token to close the keyboard for that
        // window.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startRecording(View view) {
        // Toggles recording and changes the button label to the next action; the view passed in
        // must be a Button.
        if (!webRTCClient.isRecording()) {
            Button btn = (Button)view;

            btn.setText("Stop Recording");
            webRTCClient.startRecording(null, 800000, 64000);
        }
        else{
            webRTCClient.stopRecording();
            Button btn = (Button)view;
            btn.setText("Start Recording");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stream is stopped and recording ended before releaseResources frees the client.
        webRTCClient.stopStream();

        if (webRTCClient.isRecording()) {
            webRTCClient.stopRecording();
        }
        orientationManager.setOrientationChangedListener(null);
        webRTCClient.releaseResources();
        mFullScreenDialog.dismiss();
        // Removing the runnable stops the 30-second poll from calling the presenter after the
        // fragment is gone.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onPublishStarted() {
    }

    @Override
    public void onPublishFinished() {

    }

    @Override
    public void onPlayStarted() {
        playPauseClicked = false;
        // Aspect fill makes the video cover the whole renderer, cropping what does not fit.
        webRTCClient.switchVideoScaling(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Fetches the viewer count as soon as playback starts, rather than waiting for the first
        // poll.
        if(streamId!=null)liveCountPresenter.onGetLiveCount(streamId);
    }

    @Override
    public void onPlayFinished() {
    }


    @Override
    public void onError(String description) {
        // Shows the client's error text as a short message, using the context saved in onAttach.
        Logger.showShortMessage(activityContext, "Error: " + description);
    }

    @Override
    public void noStreamExistsToPlay() {
    }

    @Override
    public void onSignalChannelClosed(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code) {

    }

    @Override
    public void onOrientationChanged(int orientation) {

        this.orientation = orientation;
        Logger.logInfo("onOrientationChanged orientation :: " + this.orientation);
        // Rotation is followed only when the system auto-rotate setting is 1, with 0 used when the
        // setting is absent.
        if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            // Landscape enters fullscreen; any other value returns to portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                openFullscreenDialog();
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                closeFullscreenDialog();
            }
        }

    }

    @Override
    public void onConnected() {
        playPauseClicked = false;
    }

    @Override
    public void onDisconnected() {
        // The message needs getActivity for the string, so it is skipped once the fragment is
        // detached.
        if (getActivity() != null) {
            Logger.showShortMessage(activityContext, getActivity().getString(R.string.live_unavailable_msg));
        }
        if (playPauseClicked) {
            playPauseClicked = false;
        }
        // Shows the play icon so the user can retry; a tap goes through startStreaming, which
        // starts the stream again.
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }



    public void startStreaming(){
        // Each tap sets playPauseClicked; the icon shows the state that follows the tap.
        if(!webRTCClient.isStreaming()){
            playPauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
            playPauseClicked = true;
            webRTCClient.startStream();
        }
        else{
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            playPauseClicked = true;
            webRTCClient.stopStream();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops and releases the stream; onStart re-enables orientation
        // tracking but does not start playback again.
        webRTCClient.stopStream();

        if (webRTCClient.isRecording()) {
            webRTCClient.stopRecording();
        }
        webRTCClient.releaseResources();
        orientationManager.setOrientationChangedListener(null);
        // Disabling the manager stops rotation callbacks while the fragment is not visible.
        orientationManager.disable();
    }

    @Override
    public void onStart() {
        super.onStart();
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
    }

    @Override
    public void onSurfaceInitialized() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback type for newInstance's streamStopped argument, which is kept in streamStoppedValue.
     */
    public interface StreamStopped{
        void onStreamStopped();
    }

    @Override
    public void getLiveCountResponse(Response<LiveCountResponse> response) {
        // The total watch count decides visibility: 0 or less hides the count layout, while 5
        // shows it with the text from Utils.withSuffix(5).
        int watch_total_count=response.body().getTotalWatchCount();

        if(watch_total_count<=0){
            viewCountLayout.setVisibility(View.GONE);
        }
        else{
            viewCountLayout.setVisibility(View.VISIBLE);
            countText.setText(Utils.withSuffix(watch_total_count));
        }
    }
}
