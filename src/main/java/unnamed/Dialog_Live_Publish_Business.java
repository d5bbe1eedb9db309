package unnamed;

// PLACEHOLDER-5A
public class Dialog_Live_Publish_Business {
}
