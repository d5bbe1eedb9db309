/*
 * A visitor callback for the Jackson number type of a parsed value, with a default implementation
 * that ignores it.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;

public interface NumberTypeListener extends JsonVisitor
{
    void onNumberType(JsonParser.NumberType p0);
    
    public static class DefaultNumberTypeListener extends JsonVisitor.Adapter implements NumberTypeListener	{
    	@Override
		public void onNumberType(JsonParser.NumberType type)
    	{}
    }
}
