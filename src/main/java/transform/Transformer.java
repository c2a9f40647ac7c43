/*
 * Single-method contract that maps a Glide resource to another, given the load options.
 */
package transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
    Resource transform(Resource resource, Options options);
}
