// Stand-in for Glide's request options, renamed into the app package (the outside library is not served here): the options a load is given.
package app.hydration;

public class ImageRequestOptions {

    public ImageRequestOptions priority(ImagePriority priority) {
        return this;
    }
}
