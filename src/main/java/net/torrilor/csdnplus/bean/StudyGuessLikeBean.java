/*
 * Holds a list of guessed-interest study items.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class StudyGuessLikeBean {

    public List<StudyGuessLikeItemBean> list;
}
