// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing:
// where the RSS expanded general-field decoder is and in which encodation it reads, under ZXing's member names.
package com.dcloud.zxing2.oned.rss.expanded.decoders;

public final class CurrentParsingState {

    private enum State {
        NUMERIC,
        ALPHA,
        ISO_IEC_646
    }

    private int position;
    private State encoding = State.NUMERIC;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void incrementPosition(int delta) {
        position += delta;
    }

    public boolean isAlpha() {
        return encoding == State.ALPHA;
    }

    public boolean isIsoIec646() {
        return encoding == State.ISO_IEC_646;
    }

    public void setAlpha() {
        encoding = State.ALPHA;
    }

    public void setIsoIec646() {
        encoding = State.ISO_IEC_646;
    }

    public void setNumeric() {
        encoding = State.NUMERIC;
    }
}
