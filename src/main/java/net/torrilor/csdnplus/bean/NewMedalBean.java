/*
 * Medal groups plus overall owned and total counts, held as public fields.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class NewMedalBean {
    public int alreadyHaveCount;
    public List<NewMedal> medalList;
    public int totalCount;
}
