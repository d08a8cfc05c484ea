package com.zentalin.sundargutka;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the video of the "you_tube_link" extra on its own screen.
 */
public class YouTubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and fills the screen. JavaScript is on for the video page's
        // player.
        WebView video = new WebView(this);
        video.getSettings().setJavaScriptEnabled(true);
        // the link opens here rather than in another app
        video.setWebViewClient(new WebViewClient());
        setContentView(video);
        // The page shown is whatever link the extra carries.
        video.loadUrl(getIntent().getStringExtra("you_tube_link"));
    }
}
