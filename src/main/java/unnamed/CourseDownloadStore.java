package unnamed;

// PLACEHOLDER-5A
public class CourseDownloadStore {
    private static final CourseDownloadStore INSTANCE = new CourseDownloadStore();

    public static CourseDownloadStore getInstance() {
        return INSTANCE;
    }
}
