/*
 * Top-level helpers for path pieces, whitespace, quoting, hex decoding, query parsing, safe-name
 * encoding and tokenizing, each working only on its receiver. Path helpers split on the last dot
 * and the last File.separator, so results follow the platform separator. All splitTokens and
 * tokenList variants funnel into tokenize.
 */
package unnamed

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.StringTokenizer

/**
 * Returns true at the first character Character.isWhitespace accepts; empty input returns false.
 */
fun CharSequence.hasWhitespace(): Boolean {
    if (length == 0) {
        return false
    }
    var index = 0
    while (index < length) {
        val c = this[index]
        if (Character.isWhitespace(c)) {
            return true
        }
        ++index
    }
    return false
}

/**
 * Takes the text after the last dot only if that dot follows the last separator: with '/',
 * "dir/a.txt" gives "txt", "a.b/c" gives "" and "a." gives "".
 */
fun String.getExtension(): String {
    val result: String
    result = if (this.length == 0) this else lastIndexOf(".").let {
        if (it == -1) "" else {
            lastIndexOf(File.separator).run {
                if (this < it) substring(it + 1) else ""
            }
        }
    }
    return result
}

/**
 * With '/', "a/b.txt" gives "b.txt", "a/" gives "", and a string without a separator is returned
 * whole.
 */
fun String.getFileName(): String {
    val result: String
    result = if (length == 0) this else lastIndexOf(File.separator).let {
        if (it == -1) this else substring(it + 1)
    }
    return result
}

/**
 * Drops the directory and the last extension: "dir/a.tar.gz" gives "a.tar", while in "a.b/c" the
 * dot precedes the separator, giving "c".
 */
fun String.getBaseName(): String {
    val result: String
    result = if (length == 0) this else {
        val dotIndex = lastIndexOf(".")
        val separatorIndex = lastIndexOf(File.separator)
        if (separatorIndex == -1) {
            if (dotIndex != -1) {
                substring(0, dotIndex)
            } else {
                this
            }
        } else if (dotIndex == -1) {
            substring(separatorIndex + 1)
        } else {
            if (separatorIndex < dotIndex) {
                substring(separatorIndex + 1, dotIndex)
            } else {
                substring(separatorIndex + 1)
            }
        }
    }
    return result
}

/**
 * Empty or all-whitespace input yields true; the first other character returns false.
 */
fun CharSequence.isBlank(): Boolean {
    if (length == 0) {
        return true
    }
    var index = 0
    while (index < length) {
        val c = this[index]
        if (!Character.isWhitespace(c)) {
            return false
        }
        ++index
    }
    return true
}

/**
 * A null receiver is false; Matcher.matches requires the pattern to cover the whole string.
 */
fun String?.matchesPattern(): Boolean {
    return if (this == null) false else StringPatterns.PATTERN.matcher(this).matches()
}

/**
 * Inner single quotes are not escaped.
 */
fun String.quote(): String {
    return "'$this'"
}

/**
 * Two hex digits per byte, high nibble first: "0aff" gives 10 and -1. An odd length makes index +
 * 1 run past the end and throw.
 */
internal fun String.hexToBytes(): ByteArray {
    val length = this.length
    val bytes = ByteArray(length / 2)
    var index = 0
    while (index < length) {
        bytes[index / 2] = ((Character.digit(this[index], 16) shl 4) + Character.digit(this[index + 1], 16)).toByte()
        index += 2
    }
    return bytes
}

/**
 * Splits on '&', then each pair on its first '=' only, URL-decoding both as UTF-8:
 * "a=1&b=x%20y&c&d=p=q" gives a=1, b="x y", d="p=q".
 */
internal fun String.parseQuery(): Map<String, String> {
    var result: Map<String, String>
    if (this.length == 0) {
        result = emptyMap()
    } else {
        try {
            val params = HashMap<String, String>()
            val pairs = "&".toRegex().split(this, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            var index = 0
            while (true) {
                if (index >= pairs.size) {
                    break
                }

                val pair = pairs[index]
                val keyValue = "=".toRegex().split(pair, 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                val key = URLDecoder.decode(keyValue[0], "UTF-8")
                // A pair with no '=' or an empty value keeps one element after dropLastWhile and
                // is skipped; a repeated key keeps its last value.
                if (keyValue.size > 1) {
                    params[key] = URLDecoder.decode(keyValue[1], "UTF-8")
                }

                ++index
            }
            result = params
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
    }

    return result
}

// Characters outside [A-Za-z0-9_.-] are replaced by 'x' followed by their position in hex.
internal fun String.encodeSafe(): String {
    val length = this.length
    val builder = StringBuilder(length * 2)
    var index = 0
    var position = 0
    while (index < length) {
        val c = this[index]
        // Only ASCII letters, digits, '_', '-' and '.' pass; non-ASCII letters are replaced too.
        val isSafe = if (c in 'a'..'z') true else c in 'A'..'Z' || c in '0'..'9' || c == '_' || c == '-' || c == '.'
        if (isSafe) {
            builder.append(c)
        } else {
            builder.append('x')
            builder.append(Integer.toHexString(position))
        }

        ++index
        ++position
    }

    return builder.toString()
}

/**
 * The array variants delegate to splitTokensArray; omitted arguments take the defaults: '?' as
 * delimiter, trimming on, empty tokens dropped.
 */
@ExposedApi
fun String.splitTokens(): Array<String> {
    return splitTokensArray()
}

@ExposedApi
fun String.splitTokensBy(delimiters: String): Array<String> {
    return splitTokensArray(delimiters)
}

@ExposedApi
fun String.splitTokensByTrim(delimiters: String, trimTokens: Boolean): Array<String> {
    return splitTokensArray(delimiters, trimTokens)
}

@ExposedApi
fun String.splitTokensArray(delimiters: String = "?", trimTokens: Boolean = true, ignoreEmptyTokens: Boolean = true): Array<String> {
    return tokenize(delimiters, trimTokens, ignoreEmptyTokens).toTypedArray()
}

@ExposedApi
fun String.tokenList(): MutableList<String> {
    return tokenize()
}

@ExposedApi
fun String.tokenListBy(delimiters: String): MutableList<String> {
    return tokenize(delimiters)
}

@ExposedApi
fun String.tokenListByTrim(delimiters: String, trimTokens: Boolean): MutableList<String> {
    return tokenize(delimiters, trimTokens)
}

@ExposedApi
fun String.tokenize(delimiters: String = "?", trimTokens: Boolean = true, ignoreEmptyTokens: Boolean = true): MutableList<String> {
    // Each character of delimiters is a separate delimiter, and StringTokenizer never yields empty
    // tokens itself, so empties come only from trimming.
    val tokenizer = StringTokenizer(this, delimiters)
    val tokens = ArrayList<String>()
    while (tokenizer.hasMoreTokens()) {
        var token = tokenizer.nextToken()
        if (trimTokens) {
            // Strips characters <= ' ' from both ends.
            var end = token.length - 1
            var start = 0
            var startFound = false
            // Phase one advances start past trimmed characters, then phase two pulls end back. An
            // all-blank token like "  " ends with start 2 and end 1, giving "".
            while (start <= end) {
                val charIndex = if (!startFound) start else end
                val isTrimmed = token[charIndex] <= ' '
                if (!startFound) {
                    if (isTrimmed) {
                        ++start
                        continue
                    }

                    startFound = true
                    continue
                }

                if (isTrimmed) {
                    end--
                    continue
                }

                break
            }

            token = token.subSequence(start, end + 1).toString()
        }

        // With '?', " ? x" yields " " and " x", trimmed to "" (dropped here) and "x".
        if (ignoreEmptyTokens) {
            if (token.length == 0) {
                continue
            }
        }

        tokens.add(token)
    }

    return tokens
}

/**
 * The index stays put after a deletion, so whitespace runs vanish entirely: "a  b" becomes "ab".
 */
internal fun String.removeWhitespace(): String {
    val result: String
    result = if (length == 0) this else {
        val builder = StringBuilder(this)
        var index = 0
        while (index < builder.length) {
            val c = builder[index]
            if (Character.isWhitespace(c)) {
                builder.deleteCharAt(index)
            } else {
                ++index
            }
        }

        builder.toString()
    }

    return result
}

/**
 * Removes every repeated leading occurrence: 'x' turns "xxab" into "ab", and "xx" into "".
 */
internal fun String.trimLeading(leadingCharacter: Char): String {
    val result: String
    result = if (length == 0) this else {
        val builder = StringBuilder(this)
        while (builder.length > 0) {
            val c = builder[0]
            if (c == leadingCharacter) {
                builder.deleteCharAt(0)
                continue
            }
            break
        }

        builder.toString()
    }

    return result
}

/**
 * Mirrors trimLeading from the end: '/' turns "a//" into "a".
 */
internal fun String.trimTrailing(trailingCharacter: Char): String {
    val result: String
    result = if (length == 0) this else {
        val builder = StringBuilder(this)
        while (builder.length > 0) {
            val c = builder.get(builder.length - 1)
            if (c == trailingCharacter) {
                builder.deleteCharAt(builder.length - 1)
                continue
            }
            break
        }

        builder.toString()
    }

    return result
}

/**
 * The escaped regex splits on a literal '?' and keeps the first piece: "p?q=1" gives "p", "?a"
 * gives "", and text without '?' comes back whole.
 */
internal fun String.substringBeforeQuery(): String {
    return "\\?".toRegex().split(this, 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
}
