/*
 * Shows and posts chat messages for one video, and all of it is wired in onViewCreated.
 * Preferences give the user's name, photo and the video id. A FirebaseRecyclerAdapter fed by a
 * snapshot parser lists the messages under that video's node, and the send button pushes new ones
 * to the same node. The adapter only follows the database between onResume and onPause, so it has
 * to be built in onViewCreated before the fragment resumes. Focusing the input sends guests to
 * login, and onActivityResult reloads the name and photo once they come back.
 */
package com.alsavio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * The live chat of the current video (preference "video_id") in portrait, under the player of the
 * detail page. It reads and writes the same messages/video_id_<id> path as ChatFragment, shows the
 * video title from the "video_title" argument, and its close icon tells the host activity.
 */
public class ChatPortraitFragment extends Fragment {

    /**
     * Implemented by the host activity to hide the chat.
     */
    public interface CloseImageClickListener {
        void closeImageClicked();
    }

    /**
     * Set only in onAttach, and only when the host implements the interface. Otherwise it stays
     * null and the close icon just hides the keyboard.
     */
    public CloseImageClickListener closeImageClickListener;
    public RecyclerView messageRecycler;
    public LinearLayoutManager mLinearLayoutManager;
    public EditText mMessageEditText;
    public ImageView sendButton, profileImageView, closeImage;
    public TextView titleText;
    /**
     * Reuses ChatFragment's view holder. It is built in onViewCreated, then started in onResume
     * and stopped in onPause.
     */
    public FirebaseRecyclerAdapter<FriendlyMessage, ChatFragment.MessageViewHolder> mFirebaseAdapter;
    public DatabaseReference mFirebaseDatabaseReference;
    public String mUsername;
    public String mPhotoUrl;
    /**
     * Read once in onViewCreated. The message query and every send use this value, so a later
     * change to the preference is not seen until the view is made again.
     */
    public String videoId;

    public ChatPortraitFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CloseImageClickListener) {
            closeImageClickListener = (CloseImageClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_portrait, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUsername = AppController.getStringPreference("name", "");
        mPhotoUrl = AppController.getStringPreference("profile_picture", "");
        videoId = AppController.getStringPreference("video_id", "");

        titleText = view.findViewById(R.id.chat_title);
        Bundle arguments = getArguments();
        // A missing arguments bundle and a missing key both give an empty title.
        titleText.setText(arguments != null ? arguments.getString("video_title", "") : "");
        closeImage = view.findViewById(R.id.close_image);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                if (closeImageClickListener != null) {
                    closeImageClickListener.closeImageClicked();
                }
            }
        });

        profileImageView = view.findViewById(R.id.profileImageView);
        // Loads the user's picture from the stored URL. onActivityResult loads it again after
        // login.
        Utils.commentPicture(getActivity(), mPhotoUrl, profileImageView);
        messageRecycler = view.findViewById(R.id.messageRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The newest messages sit just above the input field.
        mLinearLayoutManager.setStackFromEnd(true);
        messageRecycler.setLayoutManager(mLinearLayoutManager);

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // getValue maps only the stored fields, so the snapshot key is copied into the message id
        // here. A snapshot that maps to null is returned as it is, without an id.
        SnapshotParser<FriendlyMessage> parser = new SnapshotParser<FriendlyMessage>() {
            @NonNull
            @Override
            public FriendlyMessage parseSnapshot(@NonNull DataSnapshot dataSnapshot) {
                FriendlyMessage friendlyMessage = dataSnapshot.getValue(FriendlyMessage.class);
                if (friendlyMessage != null) {
                    friendlyMessage.setId(dataSnapshot.getKey());
                }
                return friendlyMessage;
            }
        };
        // Same node the send button writes to, so posted messages come back through this query.
        DatabaseReference messagesRef = mFirebaseDatabaseReference
                .child(ChatFragment.MESSAGES_CHILD).child("video_id_" + videoId);
        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setQuery(messagesRef, parser)
                        .build();
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, ChatFragment.MessageViewHolder>(options) {
            @NonNull
            @Override
            public ChatFragment.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                return new ChatFragment.MessageViewHolder(
                        inflater.inflate(R.layout.item_message_layout_land, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ChatFragment.MessageViewHolder viewHolder, int position,
                                         @NonNull FriendlyMessage friendlyMessage) {
                // A null text or time leaves those views as they were bound before. A null photo
                // URL shows the placeholder drawable instead of loading a picture.
                if (friendlyMessage.getText() != null) {
                    viewHolder.messageText.setText(friendlyMessage.getText());
                    viewHolder.messageText.setVisibility(TextView.VISIBLE);
                }
                if (friendlyMessage.getTime() != null) {
                    viewHolder.timeText.setText(friendlyMessage.getTime());
                }
                viewHolder.messengerName.setText(friendlyMessage.getName());
                if (friendlyMessage.getPhotoUrl() == null) {
                    viewHolder.messengerImage.setImageDrawable(ContextCompat.getDrawable(
                            requireContext(), R.drawable.img_edit_profile_place_holder));
                } else {
                    Utils.commentPicture(getActivity(), friendlyMessage.getPhotoUrl(), viewHolder.messengerImage);
                }
            }
        };
        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Follows new messages unless the user has scrolled up.
                int count = mFirebaseAdapter.getItemCount();
                int lastVisible = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // A value of -1 means no row is fully visible, as on the first fill, so the list
                // jumps to the new rows. Otherwise it scrolls only when a single row was appended
                // and the user was on the previous last row. With 10 items after one is inserted
                // at 9 and row 8 fully visible, 9 >= 9 and 8 == 8, so it scrolls. With row 5 as
                // the last visible row it stays put.
                if (lastVisible == -1
                        || (positionStart >= count - 1 && lastVisible == positionStart - 1)) {
                    messageRecycler.scrollToPosition(positionStart);
                }
            }
        });
        messageRecycler.setAdapter(mFirebaseAdapter);

        sendButton = view.findViewById(R.id.sendButton);
        mMessageEditText = view.findViewById(R.id.messageEditText);
        // An empty stored name is taken as not signed in and shows the login hint instead of the
        // named placeholder.
        mMessageEditText.setHint(mUsername.isEmpty() ? getString(R.string.chat_login_hint)
                : getString(R.string.live_chat_placeholder_text, mUsername));
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is hidden while the field is empty. Every change at 200 or more
                // characters shows the limit message again, but the text itself is not cut here.
                sendButton.setVisibility(s.length() >= 1 ? View.VISIBLE : View.GONE);
                if (s.length() >= 200) {
                    Logger.showShortMessage(getActivity(), getString(R.string.max_live_chat_limit));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mMessageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For a guest, clearFocus makes this listener run again with hasFocus false, which
                // hides the keyboard before login starts. The login result comes back to
                // onActivityResult.
                if (!hasFocus) {
                    hideKeyboard(v);
                } else if (!AppController.getBooleanPreference("logged_in", false)) {
                    // Guests are sent to login instead of typing.
                    Logger.showShortMessage(getActivity(), getString(R.string.login_message));
                    mMessageEditText.clearFocus();
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), Constants.MAIN_REQUEST_CODE);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mMessageEditText.getText().toString();
                // The network is checked before emptiness, so an offline user sees the connection
                // message even for a blank field. Blank means whitespace only, and a non-blank
                // message is sent untrimmed.
                if (!Utils.checkNetConnection(getActivity())) {
                    Logger.showShortMessage(getActivity(), getString(R.string.check_internet));
                } else if (text.trim().isEmpty()) {
                    Logger.showShortMessage(getActivity(), getString(R.string.empty_message));
                } else {
                    // The sender's local time as text, e.g. "02:05 PM".
                    String time = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
                    // push() creates a new child key for the message, which the parser later
                    // copies into its id.
                    mFirebaseDatabaseReference.child(ChatFragment.MESSAGES_CHILD).child("video_id_" + videoId)
                            .push().setValue(new FriendlyMessage(text, mUsername, mPhotoUrl, time));
                    // Clearing the field also hides the send button through the text watcher.
                    mMessageEditText.setText("");
                    hideKeyboard(v);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for any request and result code, so a cancelled login also refreshes the hint and
        // picture, with the same stored values.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from login: the name and photo may now be set.
        mUsername = AppController.getStringPreference("name", "");
        mPhotoUrl = AppController.getStringPreference("profile_picture", "");
        mMessageEditText.setHint(mUsername.isEmpty() ? getString(R.string.chat_login_hint)
                : getString(R.string.live_chat_placeholder_text, mUsername));
        Utils.commentPicture(getActivity(), mPhotoUrl, profileImageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause means the list follows the database only
        // while the fragment is in front.
        mFirebaseAdapter.startListening();
    }

    @Override
    public void onPause() {
        mFirebaseAdapter.stopListening();
        super.onPause();
    }

    /**
     * requireActivity throws once the fragment is detached. The window token comes from the view
     * that is passed in, so any view in this window works.
     */
    private void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
