package unnamed;

// PLACEHOLDER-5A
public @interface CallbackMarker {
}
