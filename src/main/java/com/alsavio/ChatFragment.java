/*
 * Runs a live chat for one video over the Realtime Database node messages/video_id_<id>, where the
 * id is read from the stored video_id preference. onViewCreated reads the name, photo and video id
 * from preferences and builds a FirebaseRecyclerAdapter over that node, which listens only between
 * onResume and onPause. Typing needs the logged_in preference: focusing the box while logged out
 * opens LoginActivity for a result, and onActivityResult reloads the values through setValues. A
 * layout listener on the decor view guesses whether the keyboard is showing and, when it appears,
 * resets full-screen flags on the dialog given to setValues.
 */
package com.alsavio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.login.view.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class ChatFragment extends Fragment implements OnKeyboardVisibilityListener {

    /**
     * Top-level node holding every video's messages; sending and listening both go under
     * MESSAGES_CHILD/video_id_<videoId>, so the two must agree.
     */
    public static final String MESSAGES_CHILD = "messages";
    /**
     * Set only through setValues; stays null until then, and showKeys does nothing while it is
     * null.
     */
    public android.app.Dialog fullScreenDialog;
    public LinearLayout message_layout;
    public RelativeLayout parent_layout;
    /**
     * Holds the time label of the last message sent, in hh:mm a form.
     */
    public String time;
    public EditText mMessageEditText;
    public ImageView sendButton,  profileImageView;
    public String mUsername;
    public String mPhotoUrl;
    public LinearLayoutManager mLinearLayoutManager;
    public RecyclerView messageRecycler;
    public FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> mFirebaseAdapter;
    public FirebaseAuth mFirebaseAuth;
    public FirebaseUser mFirebaseUser;
    public DatabaseReference mFirebaseDatabaseReference;
    public String videoId;
    /**
     * Refreshed each time the input box gains focus, not cached from onViewCreated.
     */
    public boolean isLogged;
    /**
     * Language code from preferences, defaulting to en; loadLocale fills it before each
     * Utils.changeLocale call.
     */
    public String language;
    /**
     * Kept so onDestroyView can take keyboardLayoutListener off the same view it was added to.
     */
    private View keyboardParentView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;


    /**
     * Looks up the message, sender name, sender image and time views once per row so that binding
     * only sets values.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView messengerName;
        public ImageView messengerImage;
        public TextView timeText;

        public MessageViewHolder(View v) {
            super(v);
            messageText = itemView.findViewById(R.id.messageTextView);
            messengerName = itemView.findViewById(R.id.messengerTextView);
            messengerImage = itemView.findViewById(R.id.messengerImageView);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);

        }
    }



    /**
     * Reacts only to the keyboard appearing; hiding it needs no work here.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if(visible) {
            showKeys();
        }
    }

    /**
     * Any view in the window works here, since only its window token is used to close the soft
     * keyboard.
     */
    public void hideKeyboard(View view) {
        InputMethodManager m = (InputMethodManager) (getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Rereads the name, photo and video id because a login may have changed them since
     * onViewCreated; the video id is reloaded, but the adapter already built keeps its old query.
     */
    public void setValues(Dialog fullScreenDialog) {
        loadLocale();
        Utils.changeLocale(language, getContext().getApplicationContext(), Objects.requireNonNull(getActivity()));
        mUsername = AppController.getStringPreference("name", "");
        mPhotoUrl = AppController.getStringPreference("profile_picture", "");
        videoId = AppController.getStringPreference("video_id", "");
        // An empty name shows the login hint, and any other name goes into the live chat
        // placeholder text.
        mMessageEditText.setHint(mUsername.equalsIgnoreCase("") ? getString(R.string.chat_login_hint) :getString(R.string.live_chat_placeholder_text,mUsername));
        Utils.commentPicture(getActivity(), mPhotoUrl, profileImageView);
        this.fullScreenDialog = fullScreenDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets sensor landscape after any returning result, whatever the request or result code,
        // then reloads values with the dialog already held.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setValues(fullScreenDialog);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Locale is applied before inflating so the strings in the layout resolve in the chosen
        // language.
        loadLocale();
        Utils.changeLocale(language, getContext().getApplicationContext(), Objects.requireNonNull(getActivity()));
        // Only this cloned inflater carries the dark or light theme wrapper, so the views it
        // inflates take that theme without the activity's theme changing.
        LayoutInflater localInflater = inflater.cloneInContext(
                Utils.isDarkThemeEnabled() ? new ContextThemeWrapper(getActivity(), R.style.AppThemeDark) : new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        return localInflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // The decor view outlives this fragment's view, so the listener must come off it here or
        // it would keep firing and keep calling this fragment; nulling it stops a second removal.
        if (keyboardLayoutListener != null) {
            keyboardParentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the database listener while the fragment is paused; onResume starts it again, and
        // the adapter it uses is built in onViewCreated, which runs before onResume.
        mFirebaseAdapter.stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAdapter.startListening();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mUsername = AppController.getStringPreference("name", "");
        mPhotoUrl = AppController.getStringPreference("profile_picture", "");
        videoId = AppController.getStringPreference("video_id", "");
        messageRecycler = view.findViewById(R.id.messageRecyclerView);
        profileImageView = view.findViewById(R.id.profileImageView);
        message_layout = view.findViewById(R.id.linearLayout);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the newest messages at the bottom and fills the list upward.
        mLinearLayoutManager.setStackFromEnd(true);
        messageRecycler.setLayoutManager(mLinearLayoutManager);
        Utils.commentPicture(getActivity(), mPhotoUrl, profileImageView);
        // Registered before the input views are found; its callbacks only touch fullScreenDialog.
        setKeyboardVisibilityListener(this);

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        SnapshotParser<FriendlyMessage> parser = new SnapshotParser<FriendlyMessage>() {
            @Override
            @NonNull
            public FriendlyMessage parseSnapshot(@NonNull DataSnapshot dataSnapshot) {
                // The parser sets the snapshot's key as the message id; a snapshot that does not
                // convert gives null and its id is not set.
                FriendlyMessage friendlyMessage = dataSnapshot.getValue(FriendlyMessage.class);
                if (friendlyMessage != null) {
                    friendlyMessage.setId(dataSnapshot.getKey());
                }
                return friendlyMessage;
            }
        };

        // Same path the send button pushes to, so a sent message comes back through this query and
        // shows up in the list.
        DatabaseReference messagesRef = mFirebaseDatabaseReference.child(MESSAGES_CHILD).child("video_id_"+videoId);
        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setQuery(messagesRef, parser)
                        .build();

        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {

            @Override
            @NonNull
            public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // Every row uses the landscape message layout.
                return new MessageViewHolder(inflater.inflate(R.layout.item_message_layout_land, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MessageViewHolder viewHolder,
                             int position,
                             @NonNull FriendlyMessage friendlyMessage) {

                // Text and time are only set when present; otherwise the row keeps what the layout
                // holds.
                if (friendlyMessage.getText() != null) {
                    viewHolder.messageText.setText(friendlyMessage.getText());
                    viewHolder.messageText.setVisibility(TextView.VISIBLE);
                }

                if (friendlyMessage.getTime() != null) {
                    viewHolder.timeText.setText(friendlyMessage.getTime());
                }

                viewHolder.messengerName.setText(friendlyMessage.getName());
                // A message with no photo URL shows the placeholder drawable, and any other goes
                // through Utils.commentPicture.
                if (friendlyMessage.getPhotoUrl() == null) {
                    viewHolder.messengerImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_edit_profile_place_holder));
                } else {
                    Utils.commentPicture(getActivity(), friendlyMessage.getPhotoUrl(), viewHolder.messengerImage);
                }
            }
        };

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Decides whether to follow new messages. If nothing is fully visible yet (-1, as
                // on first load) it scrolls. Otherwise it scrolls only when the insert is at the
                // end and the user was viewing the row just before it. Example: the count goes
                // from 10 to 11 with positionStart 10, so 10 >= 11 - 1; with last visible row 9 it
                // scrolls to row 10, but with last visible row 5 (the user scrolled up) it stays
                // put.
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    messageRecycler.scrollToPosition(positionStart);
                }
            }
        });

        messageRecycler.setAdapter(mFirebaseAdapter);

        mMessageEditText = view.findViewById(R.id.messageEditText);
        // Same hint rule as setValues: an empty name gets the login hint.
        mMessageEditText.setHint(mUsername.equalsIgnoreCase("") ? getActivity().getString(R.string.chat_login_hint) :getString(R.string.live_chat_placeholder_text,mUsername));
        mMessageEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send button shows once any character is typed, spaces included; blank text
                // is rejected later on click after trimming.
                sendButton.setVisibility(mMessageEditText.getText().toString().length() >= 1 ? View.VISIBLE : View.GONE);
                // At 200 or more characters each further change shows the limit message; this
                // watcher does not cut the text.
                if (mMessageEditText.getText().toString().length() >= 200) {
                    Logger.showShortMessage(getActivity(), getActivity().getString(R.string.max_live_chat_limit));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mMessageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    // Read again on each focus gain so a login finished elsewhere counts without
                    // rebuilding the view.
                    isLogged = AppController.getBooleanPreference("logged_in", false);
                    if (isLogged) {
                        mMessageEditText.setFocusableInTouchMode(true);
                        mMessageEditText.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mMessageEditText, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        Logger.showShortMessage(getActivity(), getString(R.string.login_message));
                        redirectToLogin();
                        // Clearing focus calls this listener again with isFocused false, which
                        // takes the else branch and hides the keyboard.
                        mMessageEditText.clearFocus();
                    }
                } else {
                    hideKeyboard(view);
                }
            }
        });
        sendButton = view.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: network first, then text that is blank after trimming; only
                // when both pass is a message built and sent.
                if (!Utils.checkNetConnection(getActivity())) {
                    Logger.showShortMessage(getActivity(), getString(R.string.check_internet));
                } else if (mMessageEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    Logger.showShortMessage(getActivity(), getActivity().getString(R.string.empty_message));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // Twelve-hour time with an AM/PM marker in the default locale, so 14:05 is
                    // stored as 02:05 PM.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                    time = timeFormat.format(calendar.getTime());
                    // The message holds the untrimmed text, with the name and photo URL read at
                    // the last onViewCreated or setValues.
                    FriendlyMessage friendlyMessage = new FriendlyMessage(mMessageEditText.getText().toString(), mUsername, mPhotoUrl, time);
                    // push() makes a new child with a unique, time-ordered key, so each message
                    // adds an entry rather than overwriting an earlier one.
                    mFirebaseDatabaseReference.child(MESSAGES_CHILD).child("video_id_"+videoId).push().setValue(friendlyMessage);
                    mMessageEditText.setText("");
                    // The view here is the send button; hideKeyboard uses its window token.
                    hideKeyboard(view);
                }
            }
        });
    }

    private void loadLocale() {
        // en is used when no language has been saved.
        language = AppController.getStringPreference("language", "en");
    }

    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Measures the window's decor view, which exists even while the activity's content (that
        // holds this fragment) is still being inflated.
        final View parentView = getActivity().getWindow().getDecorView();
        keyboardParentView = parentView;
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first change reported is the keyboard showing.
            public boolean alreadyOpen;
            public final int defaultKeyboardHeightDP = 100;
            // Threshold of 100 dp plus 48 dp, 148 dp in total.
            public final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            public final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converted to pixels on every layout pass; at a density of 2.0, 148 dp becomes
                // 296 px.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // Counts the keyboard as shown when the root height minus the visible frame's
                // height reaches the threshold. Example: with a root 1920 px tall and a visible
                // frame from 0 to 1500, the gap is 420 px, which is at least 296, so the keyboard
                // counts as shown.
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;
                // Layout passes come often, so the listener is called only when the estimate
                // changes, not on every pass.
                if (isShown == alreadyOpen) {
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Re-applies stable, fullscreen and hide-navigation layout flags to the dialog's window when
     * the keyboard shows; the flags set how content is laid out, and do not hide the bars
     * themselves.
     */
    private void showKeys() {
        if (fullScreenDialog != null) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            fullScreenDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void redirectToLogin() {
        // Only reached from the focus listener when the logged_in preference is false.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Asks the login screen for its horizontal layout; the result comes back to
        // onActivityResult under MAIN_REQUEST_CODE.
        intent.putExtra("horizontal", true);
        startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);

    }
}
