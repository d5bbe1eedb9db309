package unnamed;

// PLACEHOLDER-5A
public class AnimationCallback {
}
