package unnamed;

// PLACEHOLDER-5A
public class iy0<T> {
}
