/*
 * Serializable pair of int indexes, set in the constructor and kept in public mutable fields.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import java.io.Serializable;

public class DelBlinkComment implements Serializable {
    public int firstIndex;

    public int secondIndex;

    public DelBlinkComment(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }
}
