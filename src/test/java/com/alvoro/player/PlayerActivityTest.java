package com.alvoro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends BackendTest {

    @Test
    public void episodeFromTheDetailPagePlaysPausesShowsEpisodesAndReturnsItsPosition() throws Exception {
        register("playkim@example.com", "secret12");
        post("test/subscribe", "email=playkim@example.com");
        signIn("playkim@example.com", "secret12");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 201);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, open).setup().get();
        waitFor(() -> "The Lamp Keeper".contentEquals(page.videoTextTitle.getText()));
        page.playButton.performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent play = shadowOf(page).getNextStartedActivity();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertTrue(player.player.getPlayWhenReady());
        player.pauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.player.getPlayWhenReady());
        player.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.player.getPlayWhenReady());

        player.tvEpisodes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.dialogXray.isShowing());
        assertFalse(player.player.getPlayWhenReady());
        player.dialogXray.findViewById(R.id.back_button).performClick();
        assertFalse(player.dialogXray.isShowing());
        assertTrue(player.player.getPlayWhenReady());

        player.btnSubscribe.performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        player.player.seekTo(5000);
        player.player.setPlayWhenReady(false);
        player.onBackPressed();
        ShadowActivity shadow = shadowOf(player);
        assertEquals(PlayerActivity.RESULT_OK, shadow.getResultCode());
        assertEquals(5.0, shadow.getResultIntent().getDoubleExtra("seconds", -1), 0.01);
    }
}
