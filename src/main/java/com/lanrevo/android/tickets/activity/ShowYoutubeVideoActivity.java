/*
 * Plays one YouTube video whose id and title come from the intent extras "youtubeId" and "title".
 * The player view observes the activity's lifecycle, and the video is loaded only once the player
 * reports that it is ready.
 */
package com.lanrevo.android.tickets.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import core.LayoutIds;
import core.ViewIds;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import app.util.AppUtils;

public class ShowYoutubeVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.videoLayout);

        Bundle extras = getIntent().getExtras();
        // The extras are assumed to be present; there is no null check here.
        String title = extras.getString("title");
        setTitle(title);
        final String videoId = extras.getString("youtubeId");
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(ViewIds.youtubePlayer);
        // Registering the view as an observer lets it follow the activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppUtils.getAdContainer(this);
        // loadVideo needs a ready player, so it is called from the onReady callback and not
        // directly here.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The second argument, 0, starts playback at zero seconds.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
    }


}
