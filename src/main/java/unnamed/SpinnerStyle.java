package unnamed;

/**
 * How a refresh header or footer moves while the content is pulled. Translate: it moves with the
 * content. d and e are the shrunk build's names of two other styles.
 */
public enum SpinnerStyle {
    Translate,
    d,
    e
}
