// Stand-in for Glide's request options (the outside library is not served here): the options a load is given.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;

public class RequestOptions {

    public RequestOptions priority(Priority priority) {
        return this;
    }
}
