package com.alvoro.livevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.livevideos.view.EventsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends BackendTest {

    @Test
    public void eventsCountDownPageAndPlayLive() throws Exception {
        ActivityController<EventsActivity> screen = Robolectric.buildActivity(EventsActivity.class).setup();
        EventsActivity events = screen.get();
        waitFor(() -> events.liveVideosList.size() == 4);
        // Scrolling to the last event asks for the next page.
        layout(events.liveVideosRecycler);
        waitFor(() -> events.liveVideosList.size() == 5);
        layout(events.liveVideosRecycler);
        shadowOf(Looper.getMainLooper()).idle();

        // The second event starts in 1 day, 2 hours and 3 minutes of server time.
        View regatta = events.liveVideosRecycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) regatta.findViewById(R.id.timer_day)).getText().toString());
        assertEquals("2", ((TextView) regatta.findViewById(R.id.timer_hours)).getText().toString());
        assertEquals(View.GONE, regatta.findViewById(R.id.play_button).getVisibility());

        // The first has started: its play button opens the player live.
        View started = events.liveVideosRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_button);
        assertEquals(View.VISIBLE, started.getVisibility());
        started.performClick();
        Intent player = shadowOf(events).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isLive", false));
        assertEquals(501, player.getIntExtra("videoId", 0));

        // Closing the screen stops the countdowns.
        TextView seconds = regatta.findViewById(R.id.timer_secs);
        screen.pause().stop().destroy();
        String shown = seconds.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, seconds.getText().toString());
    }

    @Test
    public void aPageThatFailedOfflineIsAskedForAgainOnTheNextScroll() throws Exception {
        EventsActivity events = Robolectric.buildActivity(EventsActivity.class).setup().get();
        waitFor(() -> events.liveVideosList.size() == 4);
        // Reaching the last event offline fails the page request.
        setOnline(false);
        layout(events.liveVideosRecycler);
        shadowOf(Looper.getMainLooper()).idle();
        setOnline(true);
        // Scrolling away and back to the last event asks for the page again.
        layout(events.liveVideosRecycler, 300);
        layout(events.liveVideosRecycler);
        waitFor(() -> events.liveVideosList.size() == 5);
    }
}
