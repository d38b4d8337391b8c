// Stand-in for butterknife.Unbinder (the library's runtime is an Android archive that this build does not unpack): undoes a binding.
package butterknife;

public interface Unbinder {
    void unbind();
}
