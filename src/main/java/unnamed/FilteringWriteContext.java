/*
 * Tracks the nesting of arrays and objects during a filtered JSON write, one context per level
 * linked through _parent. Each context records its type, TokenFilter, value index, current field
 * name, whether its start has been handled (_started) and whether a name is pending
 * (_nameWritten). writePath and writeStartPath recurse to the root first and then, level by level
 * from the top, call the generator for starts and names not yet handled. A parent keeps one cached
 * child that the createChild methods reset and hand out again. closeArray and closeObject call the
 * generator only for started levels and return the parent.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.filter.TokenFilter;

import java.io.IOException;

public class FilteringWriteContext
        extends JsonContext
{
    /**
     * Enclosing context; null for the root made by createRootContext.
     */
    public final FilteringWriteContext _parent;

    /**
     * Cached child reused by both createChild methods, so a parent never holds more than one child
     * object.
     */
    public FilteringWriteContext _child;

    /**
     * A null filter, or one equal to TokenFilter.a, makes writePath and writeStartPath return
     * without calling the generator.
     */
    public TokenFilter _filter;

    public String _currentName;

    public boolean _started;

    /**
     * Set by setFieldName. It is cleared when writePath or writeImmediatePathSegment passes the
     * name to g.q0, or when getStartToken returns FIELD_NAME.
     */
    public boolean _nameWritten;

    public FilteringWriteContext(int type, FilteringWriteContext parent, TokenFilter f, boolean startHandled) {
        _type = type;
        _parent = parent;
        _filter = f;
        // Starting at -1 lets the first checkValue call advance the index to 0.
        _index = -1;
        _started = startHandled;
        _nameWritten = false;
    }

    public static FilteringWriteContext createRootContext(TokenFilter tf) {
        return new FilteringWriteContext(TYPE_ROOT, null, tf, true);
    }

    /**
     * Returns this context if its own parent matches. Otherwise it returns the ancestor whose
     * parent is the given context, or null when that context is not on the chain. Example: for
     * root, A, B with this = B, findChildOf(root) checks A's parent, finds root and returns A.
     */
    public FilteringWriteContext findChildOf(FilteringWriteContext parent) {
        if (_parent == parent) {
            return this;
        }
        FilteringWriteContext ctxt = _parent;
        while (ctxt != null) {
            FilteringWriteContext p = ctxt._parent;
            if (p == parent) {
                return ctxt;
            }
            ctxt = p;
        }
        return null;
    }

    public TokenFilter getFilter() {
        return _filter;
    }

    @Override
    public final FilteringWriteContext getParent() { return _parent; }

    public boolean isStartHandled() {
        return _started;
    }

    /**
     * On an unstarted context the first call marks it started and returns START_OBJECT for an
     * object and START_ARRAY for any other type. Later calls return FIELD_NAME once per pending
     * name in an object, and null otherwise.
     */
    public JsonToken getStartToken() {
        if (_started) {
            if (_nameWritten && (_type == TYPE_OBJECT)) {
                _nameWritten = false;
                return JsonToken.FIELD_NAME;
            }
            return null;
        }
        _started = true;
        return (_type == TYPE_OBJECT) ? JsonToken.START_OBJECT : JsonToken.START_ARRAY;
    }

    /**
     * Clears all per-level state so the cached child can serve a new level; _parent and _child are
     * kept.
     */
    public FilteringWriteContext reset(int type, TokenFilter filter, boolean startWritten) {
        _type = type;
        _filter = filter;
        _index = -1;
        _currentName = null;
        _started = startWritten;
        _nameWritten = false;
        return this;
    }

    /**
     * Records the name as pending and returns this level's filter unchanged; the name itself is
     * not passed to the filter.
     */
    public TokenFilter setFieldName(String name) throws JsonProcessingException {
        _currentName = name;
        _nameWritten = true;
        return _filter;
    }

    /**
     * Nulls the filter here and on every ancestor. Later path writes on the chain then do nothing,
     * and the close methods skip their filter calls.
     */
    public void skipParentChecks() {
        _filter = null;
        FilteringWriteContext ctxt = _parent;

        while (ctxt != null) {
            ctxt._filter = null;
            ctxt = ctxt._parent;
        }
    }


    /**
     * Differs from writePath only at this level: an unstarted object calls g.q0 with _currentName
     * even when no name is pending, and _nameWritten is left as it is.
     */
    public void writeStartPath(JsonGenerator g) throws IOException {
        if (_filter == null || _filter == TokenFilter.a) {
            return;
        }

        // Ancestors are handled first so their calls reach the generator before this level's.
        if (_parent != null) {
            _parent.writePath(g);
        }

        if (!_started) {
            _started = true;
            if (_type == TYPE_ARRAY) {
                g.Y0();
            } else if (_type == TYPE_OBJECT) {
                g.c1();
                g.q0(_currentName);
            }
        } else if (_nameWritten) {
            g.q0(_currentName);
        }
    }

    @Override
    public final String getCurrentName() {
        return _currentName;
    }

    @Override
    public Object getCurrentValue() { return null; }

    @Override
    public void setCurrentValue(Object v) { }

    @Override
    public boolean hasName() { return  _currentName != null; }

    /**
     * Recursion reaches the root before any generator call. Each level then calls g.Y0 if it is an
     * unstarted array, or g.c1 if it is an unstarted object, and calls g.q0 for a pending name
     * while clearing the flag. Other types are only marked started.
     */
    public final void writePath(JsonGenerator g) throws IOException {
        if (_filter == null || _filter == TokenFilter.a) {
            return;
        }
        if (_parent != null) {
            _parent.writePath(g);
        }
        if (!_started) {
            _started = true;
            if (_type == TYPE_ARRAY) {
                g.Y0();
            } else if (_type == TYPE_OBJECT) {
                g.c1();
                if (_nameWritten) {
                    _nameWritten = false;
                    g.q0(_currentName);
                }
            }
        } else if (_nameWritten) {
            _nameWritten = false;
            g.q0(_currentName);
        }
    }

    /**
     * Builds a description from the root down: "/" for a non-array, non-object level, braces
     * around the quoted name (or '?') for an object, and brackets around getCurrentIndex() for an
     * array. Example: a root holding an object whose current name is id gives /{"id"}.
     */
    public void appendDesc(StringBuilder sb) {
        if (_parent != null) {
            _parent.appendDesc(sb);
        }
        if (_type == TYPE_OBJECT) {
            sb.append('{');
            if (_currentName != null) {
                sb.append('"');
                sb.append(_currentName);
                sb.append('"');
            } else {
                sb.append('?');
            }
            sb.append('}');
        } else if (_type == TYPE_ARRAY) {
            sb.append('[');
            sb.append(getCurrentIndex());
            sb.append(']');
        } else {
            sb.append("/");
        }
    }

    /**
     * Objects return the filter unchanged and leave _index alone. Other types advance _index
     * first, so the first value gets 0; arrays then consult filter.h and any other type filter.s.
     */
    public TokenFilter checkValue(TokenFilter filter) {
        if (_type == TYPE_OBJECT) {
            return filter;
        }
        ++_index;
        if (_type != TYPE_ARRAY) {
            return filter.s(_index);
        }
        return filter.h(_index);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        appendDesc(sb);
        return sb.toString();
    }

    /**
     * g.m0 is called only if this level's start was handled, and the filter's b method only when
     * the filter is neither null nor TokenFilter.a.
     */
    public FilteringWriteContext closeArray(JsonGenerator g) throws IOException
    {
        if (_started) {
            g.m0();
        }
        if ((_filter != null) && (_filter != TokenFilter.a)) {
            _filter.b();
        }
        return _parent;
    }

    /**
     * Same pattern as closeArray, with g.n0 and the filter's c method.
     */
    public FilteringWriteContext closeObject(JsonGenerator g) throws IOException
    {
        if (_started) {
            g.n0();
        }
        if ((_filter != null) && (_filter != TokenFilter.a)) {
            _filter.c();
        }
        return _parent;
    }

    /**
     * The first call allocates and caches the child; later calls reset that same object. A caller
     * must therefore not keep using a child obtained before the next createChild call.
     */
    public FilteringWriteContext createChildArrayContext(TokenFilter filter, boolean startWritten) {
        FilteringWriteContext ctxt = _child;
        if (ctxt == null) {
            _child = ctxt = new FilteringWriteContext(TYPE_ARRAY, this, filter, startWritten);
            return ctxt;
        }
        return ctxt.reset(TYPE_ARRAY, filter, startWritten);
    }

    public FilteringWriteContext createChildObjectContext(TokenFilter filter, boolean startWritten) {
        FilteringWriteContext ctxt = _child;
        if (ctxt == null) {
            _child = ctxt = new FilteringWriteContext(TYPE_OBJECT, this, filter, startWritten);
            return ctxt;
        }
        return ctxt.reset(TYPE_OBJECT, filter, startWritten);
    }

    /**
     * Handles only this level's pending name. It neither walks ancestors nor deals with an
     * unstarted start.
     */
    public void writeImmediatePathSegment(JsonGenerator g) throws IOException
    {
        if (_nameWritten) {
            _nameWritten = false;
            g.q0(_currentName);
        }
    }

}
