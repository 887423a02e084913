// Stand-in for ButterKnife's Unbinder; unbind does nothing unless a binding defines it.
package butterknife;

public interface Unbinder {
    Unbinder EMPTY = new Unbinder() {
    };

    default void unbind() {
    }
}
