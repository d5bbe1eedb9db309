// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile.model;

public interface MBTIAnswerListener {
    void onAnswer(int index, String value);

    void onAnswerWithVideo(int index, String value);
}
