package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that allows using multiple {@link JsonParser}s as one handling stream from
 * user's perspective.
 */
public class ParserSequence extends DelegatingJsonParser
{

    /**
     * Whether a parser that already has a current token yields that token
     * first instead of being advanced.
     */
    public final boolean skipEmpty;

    /**
     * Set when the current token of the first delegate has not been
     * returned by {@code nextToken()} yet.
     */
    public boolean pendingCurrent;

    /**
     * Parsers in this sequence, in the order they are iterated
     */
    public final JsonParser[] parsers;

    /**
     * Index of next parser to advance to (if delegate runs out of tokens)
     */
    public int index;

    /**
     * @deprecated use {@link #createFlattened} instead.
     */
    @SuppressWarnings("resource")
    @Deprecated
    public ParserSequence(JsonParser[] parsers) {
        this(false, parsers);
    }

    /**
     * @param checkMatchingEndToken Whether a parser that already has a current
     *   token yields that token first
     */
    public ParserSequence(boolean checkMatchingEndToken, JsonParser[] parsers)
    {
        // parsers must be non-empty. parsers[0] becomes the delegate, and index 1 is the next
        // parser to switch to.
        super(parsers[0]);
        skipEmpty = checkMatchingEndToken;
        // Only when the flag is set is a token that already exists returned by the first nextToken
        // call.
        pendingCurrent = checkMatchingEndToken && delegate.hasCurrentToken();
        this.parsers = parsers;
        index = 1;
    }

    @Deprecated
    public static ParserSequence createFlattened(JsonParser first, JsonParser second) {
        return createFlattened(false, first, second);
    }

    /**
     * Creates a sequence of both parsers, flattening nested sequences into one.
     */
    public static ParserSequence createFlattened(boolean checkMatchingEndToken, JsonParser first, JsonParser second)
    {
        boolean firstIsSequence = first instanceof ParserSequence;
        if (!firstIsSequence && !(second instanceof ParserSequence)) {
            return new ParserSequence(checkMatchingEndToken, new JsonParser[] { first, second });
        }
        // Nested sequences contribute only their parsers from the current delegate onward. Parsers
        // they have already passed are left out.
        ArrayList<JsonParser> result = new ArrayList<>();
        if (firstIsSequence) {
            ((ParserSequence) first).collectParsers(result);
        } else {
            result.add(first);
        }
        if (second instanceof ParserSequence) {
            ((ParserSequence) second).collectParsers(result);
        } else {
            result.add(second);
        }
        return new ParserSequence(checkMatchingEndToken, result.toArray(new JsonParser[result.size()]));
    }

    @Override
    public JsonToken nextToken() throws IOException {
        JsonParser p = delegate;
        if (p == null) {
            return null;
        }
        if (pendingCurrent) {
            pendingCurrent = false;
            return p.currentToken();
        }
        JsonToken t = p.nextToken();
        // This parser is exhausted, so move to the next. Parsers that yield no token are skipped.
        if (t == null) {
            return nextParserToken();
        }
        return t;
    }

    @Override
    public void close() throws IOException {
        // Closes the current delegate and every parser after it. Parsers before it are not closed
        // here.
        do {
            delegate.close();
        } while (advanceParser());
    }

    @Override
    public JsonParser skipChildren() throws IOException
    {
        if (delegate.currentToken() != JsonToken.START_OBJECT
                && delegate.currentToken() != JsonToken.START_ARRAY) {
            return this;
        }
        int open = 1;

        // count nesting levels until the matching end token
        while (true) {
            // Uses this sequence's nextToken, so skipping can continue into the next parser.
            JsonToken t = nextToken();
            if (t == null) {
                return this;
            }
            if (t.isStructStart()) {
                ++open;
            } else if (t.isStructEnd()) {
                if (--open == 0) {
                    return this;
                }
            }
        }
    }

    /**
     * Method that may be used to construct list of parsers contained
     * in this sequence.
     *
     * @param result List to add parsers in to
     */
    public void collectParsers(List<JsonParser> result) {
        // index - 1 is the current delegate, so that parser is included.
        for (int i = index-1, len = parsers.length; i < len; ++i) {
            JsonParser par = parsers[i];
            if (par instanceof ParserSequence) {
                ((ParserSequence) par).collectParsers(result);
            } else {
                result.add(par);
            }
        }
    }

    /**
     * Accessor for finding number of contained parsers
     *
     * @return Number of contained parsers
     */
    public int getParserCount() {
        return parsers.length;
    }

    /**
     * Helper method called when current parser has been exhausted.
     * Switches to the next parser and returns its first token, or
     * null when no parser is left.
     */
    public JsonToken nextParserToken() throws IOException {
        JsonToken t;
        do {
            if (index >= parsers.length) {
                return null;
            }
            delegate = parsers[index++];
            // With the flag set, a parser that already has a current token returns that token
            // without advancing.
            if (skipEmpty && delegate.hasCurrentToken()) {
                t = delegate.getCurrentToken();
                break;
            }
            t = delegate.nextToken();
            if (t != null) {
                break;
            }
        } while (true);
        return t;
    }

    /**
     * Switches the delegate without reading a token. Returns false once no parser is left.
     */
    public boolean advanceParser() {
        if (index < parsers.length) {
            delegate = parsers[index++];
            return true;
        }
        return false;
    }
}
