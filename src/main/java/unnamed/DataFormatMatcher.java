/*
 * Holds one format-detection result: the matched factory and its strength, the bytes already read
 * (as an array, offset and length) and, optionally, the stream they came from. createParser and
 * getDataStream rebuild the full input either from the bytes alone or from the bytes followed by
 * the rest of the stream.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.format.MatchStrength;
import com.fasterxml.jackson.core.io.MergedStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataFormatMatcher {


    public final InputStream inputStream;

    public final byte[] data;

    public final JsonFactory jsonFactory;

    public final int offset;

    public final int length;

    public final MatchStrength matchStrength;


    public DataFormatMatcher(InputStream in, byte[] matchedData, int offset, int len, JsonFactory match, MatchStrength strength) {
        inputStream = in; data = matchedData;
        this.offset = offset;this.length = len;jsonFactory = match;matchStrength = strength;
        // OR-ing offset and len gives a negative value when either one is negative. As an example,
        // offset 2 and len 5 on a 6-byte array reach past the end (7 > 6) and throw.
        if((offset | len) < 0 || offset+len > matchedData.length) {
            throw new IllegalArgumentException(String.format("Illegal start/length (%d/%d) wrt input array of %d bytes",offset,len,matchedData.length));
        }
    }

    public JsonParser createParser() throws IOException {if(jsonFactory == null) return null; return inputStream == null ? jsonFactory.createParser(data, offset, length) : jsonFactory.createParser(getDataStream());}

    public InputStream getDataStream() {return inputStream == null ? new ByteArrayInputStream(data,offset,length) : new MergedStream(null,inputStream,this.data,this.offset,this.length);}

    public JsonFactory getJsonFactory(){return jsonFactory;}

    /**
     * A missing strength is reported as INCONCLUSIVE rather than null.
     */
    public MatchStrength getMatchStrength(){return matchStrength == null ? MatchStrength.INCONCLUSIVE : matchStrength; }

    public String getFormatName2() {
        return hasFormat() ? getJsonFactory().getFormatName() : null;
    }

    public boolean hasFormat() {return jsonFactory != null;}

}
