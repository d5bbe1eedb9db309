/*
 * Serializable holder pairing an integer version code with a list of RobustPatch entries.
 */
package net.torrilor.robust.bean;

import java.io.Serializable;
import java.util.List;

public class RobustVersion implements Serializable {
    public int versionCode;
    public List<RobustPatch> robustPatchList;
}
