/*
 * Stand-in for the device's surfaces behind SurfaceView (Robolectric's own shadow gives a holder
 * whose lockCanvas() is null and never reports the surface): once the attached view is laid out,
 * its holder draws into a Bitmap of the view's size and the callbacks get surfaceCreated and
 * surfaceChanged(holder, format, width, height); surfaceDestroyed follows when it is detached. The
 * last posted frame is drawn where the view is, as the screen would show it. Named in
 * robolectric.properties.
 */
package surfacestub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
    private final BitmapSurfaceHolder holder = new BitmapSurfaceHolder();
    private boolean listening;

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        if (listening) {
            return;
        }
        listening = true;
        realView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                if (view.isAttachedToWindow()) {
                    holder.resize(right - left, bottom - top);
                }
            }
        });
        realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                holder.resize(0, 0);
            }
        });
    }

    /** Draws the last posted frame over the view's area, as the surface shows through it. */
    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        holder.lock.lock();
        try {
            if (holder.bitmap != null) {
                canvas.drawBitmap(holder.bitmap, 0, 0, null);
            }
        } finally {
            holder.lock.unlock();
        }
    }

    /** The holder over one Bitmap; lockCanvas holds its lock until unlockCanvasAndPost. */
    public static class BitmapSurfaceHolder extends FakeSurfaceHolder {
        final ReentrantLock lock = new ReentrantLock();
        Bitmap bitmap;
        private Canvas canvas;
        /** Frames posted so far, for a driver that waits on the render thread. */
        public volatile int posted;

        /** The surface's pixels, null while there is no surface. */
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public Canvas lockCanvas() {
            lock.lock();
            if (canvas == null) {
                lock.unlock();
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas posted) {
            if (posted != null && lock.isHeldByCurrentThread()) {
                this.posted++;
                lock.unlock();
            }
        }

        /** A surface of this size (none for 0), reported to the callbacks as a device would. */
        void resize(int width, int height) {
            boolean existed;
            boolean exists = width > 0 && height > 0;
            lock.lock();
            try {
                existed = bitmap != null;
                if (existed == exists && (!exists || bitmap.getWidth() == width && bitmap.getHeight() == height)) {
                    return;
                }
                bitmap = exists ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : null;
                canvas = exists ? new Canvas(bitmap) : null;
            } finally {
                lock.unlock();
            }
            for (SurfaceHolder.Callback callback : getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                if (!exists) {
                    callback.surfaceDestroyed(this);
                } else {
                    if (!existed) {
                        callback.surfaceCreated(this);
                    }
                    callback.surfaceChanged(this, getRequestedFormat(), width, height);
                }
            }
        }
    }
}
