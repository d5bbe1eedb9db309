// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile.model;

/**
 * One two-option question; index and lastIndex are 0-based.
 */
public class MBTIQuestion {
    public int index;
    public int lastIndex;
    public String content;
    public String optionAText;
    public String optionBText;
    public String optionAValue;
    public String optionBValue;
}
