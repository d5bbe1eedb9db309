// Stand-in for the CJ mobile ad SDK (cj.mobile), which is not available: ads report an error; the MBTI content pieces are plain data and a plain HTTP GET.
package cj.mobile.data;

import java.util.List;

public class MbtiResult {
    public String alphabet;
    public String occupation;
    public List<String> summarize;
    public List<String> desc;
    public List<Characteristic> characteristics;

    public static class Characteristic {
        public String title;
        public List<String> desc;
    }
}
