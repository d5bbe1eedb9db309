/*
 * Adapts a TimeParserCore to TimeParser by forwarding each call to the wrapped core. wrap() avoids
 * wrapping when it can: a bucket source hands back its own parser, an object already a TimeParser
 * is returned as is, null stays null, and only other cores get a new adapter.
 */
package unnamed;

public class ParserAdapter implements TimeParser, TimeParserCore {
    public final TimeParserCore delegate;

    public ParserAdapter(TimeParserCore timeParserCore) {
        this.delegate = timeParserCore;
    }

    public static TimeParser wrap(TimeParserCore timeParserCore) {
        if (timeParserCore instanceof ParserBucketSource) {
            return ((ParserBucketSource) timeParserCore).getParser();
        }
        if (timeParserCore instanceof TimeParser) {
            return (TimeParser) timeParserCore;
        }
        // This check can follow the instanceof tests because instanceof is false for null.
        if (timeParserCore == null) {
            return null;
        }
        return new ParserAdapter(timeParserCore);
    }

    @Override
    public int estimateParsedLength() {
        return this.delegate.estimateParsedLength();
    }

    @Override
    public int parseInto(ParserContext parserContext, CharSequence charSequence, int i) {
        return this.delegate.parseInto(parserContext, charSequence, i);
    }

    @Override
    public int parseInto2(ParserContext parserContext, String str, int i) {
        // The String overload forwards to the same CharSequence parseInto, so both entry points
        // parse identically.
        return this.delegate.parseInto(parserContext, str, i);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two adapters are equal when their delegates are equal.
        if (obj instanceof ParserAdapter) {
            return this.delegate.equals(((ParserAdapter) obj).delegate);
        }
        return false;
    }
}
