package unnamed;

// PLACEHOLDER-5A
public class Dialog_Common {
}
