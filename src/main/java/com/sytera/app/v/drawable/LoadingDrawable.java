/*
 * Decodes a GIF stream once with Movie and renders it ahead of time into equally timed bitmap
 * frames. The whole animation is kept in memory as ARGB_8888 bitmaps at the image's size.
 */
package com.sytera.app.v.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frames of an animated GIF as an AnimationDrawable: one frame per FRAME_MILLIS of the GIF's
 * play time. start() plays it.
 */
public class LoadingDrawable extends AnimationDrawable {

    private static final int FRAME_MILLIS = 50;

    /**
     * @throws IOException when the stream holds no image that can be decoded
     */
    public LoadingDrawable(InputStream in) throws IOException {
        Movie movie = Movie.decodeStream(in);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IOException("not a decodable image");
        }
        // A still image has no duration and gives one frame.
        int duration = Math.max(movie.duration(), FRAME_MILLIS);
        // Frames are sampled every FRAME_MILLIS from 0 up to but not including the duration, so a
        // 1000 ms GIF gives 20 frames at 0, 50, …, 950.
        for (int time = 0; time < duration; time += FRAME_MILLIS) {
            // Each frame gets its own bitmap, because the drawable keeps all of them.
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(null, frame), FRAME_MILLIS);
        }
    }
}
