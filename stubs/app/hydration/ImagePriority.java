// Stand-in for Glide's load priority, renamed into the app package (the outside library is not served here).
package app.hydration;

public enum ImagePriority {
    LOW
}
