// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing:
// where the RSS expanded general-field decoder is and in which encodation it reads. Members carry the obfuscated
// names the code calls: a = getPosition, i = setPosition, b = incrementPosition, c = isAlpha, d = isIsoIec646,
// f = setAlpha, g = setIsoIec646, h = setNumeric.
package com.dcloud.zxing2.oned.rss.expanded.decoders;

public final class CurrentParsingState {

    private enum State {
        NUMERIC,
        ALPHA,
        ISO_IEC_646
    }

    private int position;
    private State encoding = State.NUMERIC;

    public int a() {
        return position;
    }

    public void i(int position) {
        this.position = position;
    }

    public void b(int delta) {
        position += delta;
    }

    public boolean c() {
        return encoding == State.ALPHA;
    }

    public boolean d() {
        return encoding == State.ISO_IEC_646;
    }

    public void f() {
        encoding = State.ALPHA;
    }

    public void g() {
        encoding = State.ISO_IEC_646;
    }

    public void h() {
        encoding = State.NUMERIC;
    }
}
