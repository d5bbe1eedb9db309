/*
 * Event holding a type string; START_TYPE and STOP_TYPE are the two predefined values.
 */
package unnamed;

public class VideoWatcherEvent {
	public static final String START_TYPE = "video.start.watcher";
	public static final String STOP_TYPE = "video.stop.watcher";

	public String type;

	public VideoWatcherEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
