/*
 * Holds a piece of source text together with its language tag; the one-argument constructor
 * defaults the language to AUTO, the only constant the nested Language enum defines.
 */
package net.torrilor.csdnplus.dataviews.code;

public class Code {

    String text;
    Language language;

    public Code(String text) {
        this(text, Language.AUTO);
    }

    public Code(String text, Language language) {
        this.text = text;
        this.language = language;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }


    public enum Language {
        AUTO
    }

}
