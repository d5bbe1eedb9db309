package unnamed;

import android.net.Uri;

import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures and videos on the device, as the picker lists it: its name, the uri of
 * its newest item as cover, and its items.
 */
public class Album {

    public String name;
    public Uri coverUri;
    public List<DavinciPhoto> photos = new ArrayList<>();
    public List<DavinciVideo> videos = new ArrayList<>();
}
