/*
 * Receives each stub's offset for the current step from Animation.transFrame.
 */
package com.melverio.game.animation;

public interface IAnimationContext {
    public void onAspect(AnimationStub stub, float offset);
}
