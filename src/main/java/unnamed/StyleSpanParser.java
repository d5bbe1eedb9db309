/*
 * Turns a decorator's flat decoration list into style spans.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StyleSpanParser implements SpanParser {

    public TokenParser tokenParser = new TokenParser();

    @Override
    public List<ParsedSpan> parse(String language, String input) {
        DecoratedSource source = new DecoratedSource(0, input);
        tokenParser.getDecorator(language,input).apply(source);
        List<Object> decorations = source.getDecorations();
        List<ParsedSpan> spans = new ArrayList<>();
        int decorationSize = decorations.size();
        // decorations alternates start offset and style name. Each span ends where the next starts
        // and the last ends at the input end, so [0,"a",4,"b"] over 10 characters gives (0,4) and
        // (4,6).
        for (int i = 0; i < decorationSize; i=i+2) {
            int end = i + 2 < decorationSize ? (int) decorations.get(i + 2) : input.length();
            int start = (int) decorations.get(i);
            spans.add(new ParsedSpan( start, end-start, Arrays.asList((String) decorations.get(i+1))));

        }
        return spans;
    }
    
}
