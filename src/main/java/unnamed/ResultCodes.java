/*
 * Integer result codes: 0 for success, 1 for failure and -1 for error.
 */
package unnamed;

public class ResultCodes {
    /**
     * OK
     */
    public final static int RESULT_OK = 0;

    /**
     * 错误
     */
    public final static int RESULT_FAILED = 1;

    public final static int RESULT_ERROR = -1;
}
