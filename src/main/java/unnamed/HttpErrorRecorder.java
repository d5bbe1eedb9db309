package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.HttpError;

/**
 * HTTP errors waiting to be reported.
 */
public class HttpErrorRecorder {
    public static List<HttpError> httpErrors = new ArrayList<>();
}
