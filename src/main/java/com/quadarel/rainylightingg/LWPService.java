/*
 * Plays an animated movie from a raw resource as a live wallpaper, redrawing it through a Handler
 * bound to the thread that creates the engine. The engine listens to the service's shared
 * preferences, so changes to frame rate and scaling apply on the next frame. Visibility changes
 * start or stop a draw loop in which run posts itself again. onDestroy stops the loop and
 * unregisters the listener.
 */
package com.quadarel.rainylightingg;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

public class LWPService extends WallpaperService {
    public static final String SHARED_PREFS_NAME = "lwp_settings";

    @Override
    public Engine onCreateEngine() {
        return new LWPEngine();
    }

    class LWPEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {
        private final Handler handler = new Handler();
        private final SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        private final Movie movie = Movie.decodeStream(getResources().openRawResource(R.raw.rainylightingg));
        private int frameDelay;
        private boolean fit, visible;

        LWPEngine() {
            prefs.registerOnSharedPreferenceChangeListener(this);
            // A null key loads both settings once at construction, because the listener only fires
            // on later changes.
            onSharedPreferenceChanged(prefs, null);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // For example, "20" gives 1000 / 20 = 50 ms between frames and "10" gives 100 ms.
            frameDelay = 1000 / Integer.parseInt(sharedPreferences.getString("fps", "20"));
            fit = "fit".equals(sharedPreferences.getString("size", "stretch"));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // When visible, run starts the loop; when hidden, it only cancels the pending frame.
            run();
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void run() {
            // Clearing callbacks first keeps at most one frame queued, even when visibility
            // changes call run.
            handler.removeCallbacks(this);
            if (!visible) return;
            Canvas canvas = getSurfaceHolder().lockCanvas();
            if (canvas != null) {
                int w = canvas.getWidth(), h = canvas.getHeight();
                float sx = (float) w / movie.width(), sy = (float) h / movie.height();
                // With a 1080x1920 canvas and a 540x480 movie, sx = 2 and sy = 4; fit uses 2 on
                // both axes, which leaves black bars.
                if (fit) sx = sy = Math.min(sx, sy);
                // The modulo wraps uptime so playback loops over the movie's duration.
                movie.setTime((int) (SystemClock.uptimeMillis() % movie.duration()));
                canvas.drawRGB(0, 0, 0);
                canvas.scale(sx, sy);
                // Offsets are in scaled units and center the movie: (1920 / 2 − 480) / 2 = 240
                // when fitting the example above.
                movie.draw(canvas, (w / sx - movie.width()) / 2, (h / sy - movie.height()) / 2);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
            // The frame is reposted even when no canvas was available, so the loop keeps running.
            handler.postDelayed(this, frameDelay);
        }
    }
}
