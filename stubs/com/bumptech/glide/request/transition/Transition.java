// Stand-in for Glide's transition (the outside library is not served here): how a resource would be shown; loads here give none and the resource shows at once.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
