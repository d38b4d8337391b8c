// Stand-in for butterknife.Unbinder (the outside library is not served here): undoes a binding.
package butterknife;

public interface Unbinder {
    void unbind();
}
