package unnamed;

/**
 * CourseCache under the name some course screens use (the same static fields).
 */
public class CoursePlaybackState extends CourseCache {
}
