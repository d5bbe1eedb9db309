/*
 * Nested holder for editor AI results: a list of typed title groups, each with a description and a
 * list of scored entries made of words and text.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class EditorAIBean {

    public List<EditorTitle> title;

    /**
     * EditorTitle and EditorList are inner (non-static) classes, so building one by hand needs an
     * enclosing instance, as in new EditorAIBean().new EditorTitle().
     */
    public class EditorTitle {

        public int type;
        public String desc;
        public List<EditorList> list;

        public class EditorList {
            public String words;
            public int score;
            public String text;
        }
    }
}
