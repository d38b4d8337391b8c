// Stand-in for Glide's transition, renamed into the app package (the outside library is not served here): how a resource would be shown; loads here give none and the resource shows at once.
package app.hydration;

public interface Transition<R> {
}
