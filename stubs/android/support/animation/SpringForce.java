// Stand-in for the support dynamic-animation library (not served): a damped spring towards a
// final position.
package android.support.animation;

public final class SpringForce {
    private double stiffness = 1500f;
    private double dampingRatio = 0.5f;
    double finalPosition;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Acceleration of a unit mass at the given position and velocity. */
    double acceleration(double position, double velocity) {
        return -stiffness * (position - finalPosition) - 2 * dampingRatio * Math.sqrt(stiffness) * velocity;
    }
}
