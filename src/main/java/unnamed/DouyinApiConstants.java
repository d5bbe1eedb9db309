/*
 * Holds shared constants for a remote open-platform API: four base hosts, five status codes and
 * thirteen error codes, each named after its own value.
 */
package unnamed;

public interface DouyinApiConstants {
    /**
     * The two plain-HTTP hosts are the only ones here without TLS; each pair differs only by the
     * open-client prefix.
     */
    public static final String OPEN_BOE_URL = "http://open-boe.douyin.com";
    public static final String OPEN_CLIENT_BOE_URL = "http://open-client-boe.douyin.com";
    public static final String OPEN_CLIENT_URL = "https://open-client.douyin.com";
    public static final String OPEN_URL = "https://open.douyin.com";
    /**
     * Each status constant's value equals the digit in its name.
     */
    public static final int STATUS_CODE_0 = 0;
    public static final int STATUS_CODE_1 = 1;
    public static final int STATUS_CODE_2 = 2;
    public static final int STATUS_CODE_3 = 3;
    public static final int STATUS_CODE_4 = 4;
    /**
     * The error constants all fall in the 28001xxx range, with gaps such as 28001004 having no
     * constant here.
     */
    public static final int ERROR_CODE_28001003 = 28001003;
    public static final int ERROR_CODE_28001005 = 28001005;
    public static final int ERROR_CODE_28001006 = 28001006;
    public static final int ERROR_CODE_28001007 = 28001007;
    public static final int ERROR_CODE_28001008 = 28001008;
    public static final int ERROR_CODE_28001010 = 28001010;
    public static final int ERROR_CODE_28001012 = 28001012;
    public static final int ERROR_CODE_28001013 = 28001013;
    public static final int ERROR_CODE_28001014 = 28001014;
    public static final int ERROR_CODE_28001016 = 28001016;
    public static final int ERROR_CODE_28001018 = 28001018;
    public static final int ERROR_CODE_28001019 = 28001019;
    public static final int ERROR_CODE_28001024 = 28001024;
}
