package com.qualavik.until;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.qualavik.HiTuApplication;

import java.io.InputStream;

/**
 * Sends the images Glide fetches over http(s) through HiTuApplication.rewrite, as the app's
 * requests go: with the server setting on, every image host the code names is that server.
 * Registered in the manifest (meta-data with the value "GlideModule").
 */
public class HiTuGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Takes the place of the default GlideUrl loader; the rewrite runs on each fetch, so a
        // change of the server setting reaches the next image load.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // Only the URL text goes through the rewrite; the new GlideUrl carries
                        // default headers.
                        return new HttpUrlFetcher(new GlideUrl(HiTuApplication.rewrite(model.toStringUrl())));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
