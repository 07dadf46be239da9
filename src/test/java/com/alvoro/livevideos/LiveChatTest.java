/*
 * Checks the chat that the player opens for a live channel. Two users who each sign in and open
 * the same channel see both messages in send order, with the sender's name, picture and a time; a
 * guest is sent to login, and blank or offline sends show a toast and add nothing. signInAs
 * registers and signs in through the test server and sets the user's picture on the server record
 * in between; openChat walks from News' see-all grid to the player, opens its chat and returns the
 * fragment; send types, taps send and runs the main looper; toast reads the text of the latest
 * custom toast.
 */
package com.alvoro.livevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alsavio.ChatFragment;
import com.alsavio.FriendlyMessage;
import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.livevideos.view.LiveViewAllActivity;
import com.alvoro.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest extends BackendTest {

    /**
     * Set by each openChat call; the guest check reads the activities this player started.
     */
    PlayerActivity player;

    /** Signs up and in with a name and picture. */
    static void signInAs(String name, String email) throws Exception {
        post("users/api/v2/auth/register", "name=" + name + "&phone=5550100&email=" + email
                + "&password=secret12&password_confirmation=secret12");
        // Set directly on the server record before signIn, so the signed-in profile carries this
        // URL, which the message photo is later expected to equal.
        server.findUserByEmail(email).profilePicture = "http://127.0.0.1/images/users/" + name + ".jpg";
        signIn(email, "secret12");
    }

    /** Plays the first News channel from its "see all" grid and opens the player's chat. */
    ChatFragment openChat() throws Exception {
        Intent intent = new Intent().putExtra("title", "News").putExtra("id", 1).putExtra("slug", "news");
        LiveViewAllActivity viewAll = Robolectric.buildActivity(LiveViewAllActivity.class, intent).setup().get();
        // The grid must hold channels before layout, or position 0 has no view holder.
        waitFor(() -> !viewAll.recents.isEmpty());
        layout(viewAll.favouriteRecycler);
        viewAll.favouriteRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations).performClick();
        Intent play = shadowOf(viewAll).getNextStartedActivity();
        player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // The chat icon must be shown for a live channel before it can be clicked.
        assertTrue(player.chatIcon.isShown());
        player.chatIcon.performClick();
        assertTrue(player.messageLayout.isShown());
        ChatFragment chat = (ChatFragment) player.getSupportFragmentManager().findFragmentById(R.id.message_view);
        // the room of the channel played
        assertEquals(String.valueOf(play.getIntExtra("videoId", 0)), chat.videoId);
        return chat;
    }

    static void send(ChatFragment chat, String text) {
        chat.mMessageEditText.setText(text);
        chat.sendButton.performClick();
        // Idling runs the work the send click posted, so callers can check the message counts
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    @Test
    public void twoViewersOfALiveChannelChatWithNamePictureAndTime() throws Exception {
        signInAs("Ann", "ann.chat@example.com");
        ChatFragment ann = openChat();
        signInAs("Ben", "ben.chat@example.com");
        ChatFragment ben = openChat();
        // Counts are taken relative to before, so messages already in the room do not affect the
        // checks.
        int before = ann.mFirebaseAdapter.getItemCount();

        send(ben, "Hello from Ben");
        send(ann, "Hi Ben");
        // Both adapters grow by two in send order: position before is Ben's message, before plus
        // one is Ann's.
        assertEquals(before + 2, ann.mFirebaseAdapter.getItemCount());
        assertEquals(before + 2, ben.mFirebaseAdapter.getItemCount());
        FriendlyMessage fromBen = ann.mFirebaseAdapter.getItem(before);
        assertEquals("Hello from Ben", fromBen.getText());
        assertEquals("Ben", fromBen.getName());
        assertEquals("http://127.0.0.1/images/users/Ben.jpg", fromBen.getPhotoUrl());
        // The time is two-digit hour and minute with AM or PM, for example "03:07 PM".
        assertTrue(fromBen.getTime().matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("Ann", ben.mFirebaseAdapter.getItem(before + 1).getName());
        // The message field is emptied once a message is sent.
        assertEquals("", ben.mMessageEditText.getText().toString());

        // A 2000-pixel-tall layout gives the recycler room to bind the row at before plus one.
        layout(ann.messageRecycler, 2000);
        TextView shown = ann.messageRecycler.findViewHolderForAdapterPosition(before + 1).itemView.findViewById(R.id.messageTextView);
        assertEquals("Hi Ben", shown.getText().toString());
    }

    @Test
    public void chatRefusesGuestsBlankMessagesAndNoNetwork() throws Exception {
        ChatFragment guest = openChat();
        guest.mMessageEditText.requestFocus();
        // Focusing the message field as a guest starts LoginActivity instead of letting them type.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        signInAs("Cy", "cy.chat@example.com");
        ChatFragment chat = openChat();
        int before = chat.mFirebaseAdapter.getItemCount();
        // Only spaces count as a blank message and are refused with empty_message.
        send(chat, "   ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_message), toast());
        setOnline(false);
        send(chat, "Anyone here?");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_internet), toast());
        // The refused offline send leaves the count unchanged.
        assertEquals(before, chat.mFirebaseAdapter.getItemCount());
    }
}
