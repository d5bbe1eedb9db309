package unnamed;

import net.torrilor.csdnplus.bean.HttpErrorReportConfig;

/**
 * The remote config of HTTP error reports, as ApolloConfigStore keeps it.
 */
public class HttpReportConfigUtils {

    public static HttpErrorReportConfig getHttpErrorReportConfig() {
        return ApolloConfigStore.getHttpErrorReportConfig();
    }
}
