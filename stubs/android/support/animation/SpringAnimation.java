// Stand-in for the support dynamic-animation library (not served): moves a property to its final
// value along a damped spring, one step per display frame, until it rests within the minimum
// visible change.
package android.support.animation;

import android.view.Choreographer;

public final class SpringAnimation<T> {
    private final T target;
    private final FloatPropertyCompat<T> property;
    private final SpringForce spring;
    private float minimumVisibleChange = 1f;
    private double value;
    private double velocity;
    private long lastFrameNanos;
    private boolean running;

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!running) {
                return;
            }
            double dt = lastFrameNanos == 0 ? 0.016 : Math.min(0.064, (frameTimeNanos - lastFrameNanos) / 1e9);
            lastFrameNanos = frameTimeNanos;
            // small sub-steps keep a stiff spring stable
            for (int i = 0; i < 16; i++) {
                velocity += spring.acceleration(value, velocity) * dt / 16;
                value += velocity * dt / 16;
            }
            if (Math.abs(value - spring.finalPosition) < minimumVisibleChange
                    && Math.abs(velocity) < minimumVisibleChange * 62.5) {
                value = spring.finalPosition;
                running = false;
            }
            property.setValue(target, (float) value);
            if (running) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public SpringAnimation(T target, FloatPropertyCompat<T> property, float finalPosition) {
        this.target = target;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation<T> setMinimumVisibleChange(float minimumVisibleChange) {
        if (minimumVisibleChange <= 0) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.minimumVisibleChange = minimumVisibleChange;
        return this;
    }

    /** Starts from the property's current value; must be called on a thread with a looper. */
    public void start() {
        // No thread check here; the library throws AndroidRuntimeException when an animation is
        // started off the main thread.
        if (!running) {
            running = true;
            value = property.getValue(target);
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(frame);
        }
    }

    public boolean isRunning() {
        return running;
    }
}
