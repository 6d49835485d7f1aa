/*
 * Each event is copied into parent coordinates and its finger positions are measured, along with
 * their distance and angle when two fingers are down. On MOVE the view is shifted, scaled or
 * rotated by the change since the previous event, and every event's values are kept in fields.
 * Sharing one instance between views would therefore mix their gestures.
 */
package collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the touched view; two fingers scale it by their change in distance and rotate
 * it by their change in angle.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, so that moving the view does not move the touch under it.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        float x = e.getX(), y = e.getY(), span = 0, angle = 0;
        boolean twoFingers = e.getPointerCount() > 1;
        if (twoFingers) {
            span = (float) Math.hypot(e.getX(1) - x, e.getY(1) - y);
            angle = (float) Math.toDegrees(Math.atan2(e.getY(1) - y, e.getX(1) - x));
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Acts only when the previous event also had two fingers: a span going from 10 to 20
            // doubles the scale, and an angle going from 0 to 90 degrees adds 90 to the rotation.
            if (twoFingers && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            } else if (!twoFingers && lastSpan == 0) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
        }
        e.recycle();
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
