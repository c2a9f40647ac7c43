package transform;

import options.OtherOnboardFragmentComponent;

import resource.Resource;

/**
 * Maps one resource to another using the given options.
 */
public interface Transformer {
    /**
     * Implementations may return the same instance when nothing changes.
     */
    Resource transform(Resource resource, OtherOnboardFragmentComponent options);
}
