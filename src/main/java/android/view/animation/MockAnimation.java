/*
 * Empty Animation subclass that keeps Animation's default, which applies no transformation.
 */
package android.view.animation;

/**
 * An animation that moves nothing and only marks a fragment view as still entering: data loading
 * waits until it ends.
 */
public class MockAnimation extends Animation {

    public MockAnimation() {
    }
}
