package com.lanrevo.android.tickets.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import core.LayoutIds;
import core.ViewIds;

import listeners.VideoPlayerListener;

import player.VideoPlayer;

import app.util.AppUtils;

public class ShowYoutubeVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.videoLayout);

        // Assumes the "title" and "youtubeId" extras are present. A missing bundle throws here.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        setTitle(title);
        final String videoId = extras.getString("youtubeId");
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(ViewIds.youtubePlayer);
        getLifecycle().a(youTubePlayerView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().r(true);
        }
        AppUtils.getAdContainer(this);
        // The video is loaded only after the player reports ready. It starts at offset 0, from the
        // beginning.
        youTubePlayerView.j(new VideoPlayerListener() {
            @Override
            public void onPlayerReady(VideoPlayer playerEng) {
                playerEng.loadVideo(videoId, 0);
            }
        });
    }


}
