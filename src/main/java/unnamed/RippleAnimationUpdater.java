/*
 * Updates a RippleEffect for each animation fraction. It sets radius to maxRadius times fraction,
 * fades alpha values in, rebuilds the circle path, then invalidates the dirty rectangle.
 * prepareFrame runs after the update when the ripple grows and before it otherwise.
 */
package unnamed;

import android.graphics.Path;

final class RippleAnimationUpdater implements FloatConsumer
{
    final RippleEffect owner;

    RippleAnimationUpdater(RippleEffect ripple)
    {
        owner = ripple;
    }

    @Override
    public final void onValueChanged(float fraction)
    {
        float ripple_size = owner.maxRadius * fraction;
        boolean flag;
        float alpha;
        // Growing means the new radius exceeds the radius from the previous frame.
        if(ripple_size > owner.currentRadius)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if(!flag)
        {
            owner.prepareFrame();
        }
        alpha = owner.colorHolder.alpha * 255F;
        owner.currentRadius = ripple_size;
        // Example: colorHolder.alpha 0.8 gives alpha 204; at fraction 0.4 this is min(204, 122.4),
        // stored as 122. Full alpha is reached from fraction 2/3 on.
        owner.baseAlpha = (int)Math.min(alpha, 1.5F * fraction * alpha);
        RippleEffect ripple = owner;
        ripple.path.reset();
        ripple.path.addCircle(owner.center[0], owner.center[1], owner.currentRadius, Path.Direction.CW);
        owner.rippleAlpha = (int)Math.min(255F, 1.5F * fraction * 255F);
        RippleEffect ripple1;
        if(flag)
        {
            owner.radiusScale = owner.baseRadius * Math.min(1.0F, 1.5F * fraction);
        } else
        {
            ripple1 = owner;
            ripple1.radiusScale = ripple1.baseRadius * fraction;
            // When not growing, shrinkFactor is multiplied by the fraction on every such frame, so
            // the reduction compounds.
            owner.shrinkFactor *= fraction;
        }
        owner.innerAlpha = (int)(255F * RippleEffect.interpolate(fraction, 0.7F));
        if(flag)
        {
            owner.prepareFrame();
        }
        owner.invalidateBounds(owner.dirtyRect);
    }
}
