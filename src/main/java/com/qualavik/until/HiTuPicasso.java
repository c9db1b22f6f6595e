package com.qualavik.until;

import android.content.Context;
import android.net.Uri;

import com.qualavik.HiTuApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The Picasso instance the ad sliders load their images with: its downloads go through
 * HiTuApplication.rewrite, as the app's requests go (the server setting).
 */
public final class HiTuPicasso {
    private HiTuPicasso() {
    }

    /** Makes it the process-wide Picasso; call once, before any image loads. */
    public static void install(Context context) {
        // The rewrite runs when each connection opens, so it follows the server setting at that
        // moment.
        Picasso picasso = new Picasso.Builder(context).downloader(new UrlConnectionDownloader(context) {
            @Override
            protected HttpURLConnection openConnection(Uri path) throws IOException {
                return super.openConnection(Uri.parse(HiTuApplication.rewrite(path.toString())));
            }
        }).build();
        try {
            // Throws if a singleton is already set, whether by an earlier install or by
            // Picasso.with; that instance then stays, and this one is dropped.
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            // a second application instance in the same process (tests) keeps the first one
        }
    }
}
