/*
 * Holds the editor's current formatting state as plain fields and rebuilds it from a list of state
 * names in update. update first resets every field through clear, then sets flags and codes for
 * each name it recognizes, so the result reflects only the latest list. Being Serializable, an
 * instance can be put into a Bundle or Intent extra.
 */
package net.torrilor.csdnplus.module.editor;

import java.io.Serializable;
import java.util.List;

public class FontSettingBean implements Serializable {

    /**
     * Alignment code as set by update: 1 right, 2 center, 3 left (the default), 4 justified.
     */
    private int alignModel;
    /**
     * List code: 0 for none, 1 numbered, 2 bulleted.
     */
    private int sortModel;
    /**
     * Heading level: 0 for none, otherwise 1 to 3.
     */
    private int titleModel;
    private boolean fontModelBold;
    private boolean fontModelItalics;
    private boolean fontModelUnderLine;
    private boolean fontModelDelLine;
    private boolean splitModel;
    private boolean referenceModel;

    public FontSettingBean() {
        // Without this call alignModel would start at Java's default 0, a value update never
        // produces; clear sets it to 3, the left-aligned code.
        clear();
    }

    private void clear() {
        this.fontModelBold = false;
        this.fontModelItalics = false;
        this.fontModelUnderLine = false;
        this.fontModelDelLine = false;
        this.splitModel = false;
        this.referenceModel = false;
        this.sortModel = 0;
        this.titleModel = 0;
        this.alignModel = 3;
    }

    public int getAlignModel() {
        return alignModel;
    }

    public int getSortModel() {
        return sortModel;
    }

    public int getTitleModel() {
        return titleModel;
    }

    public boolean isFontModelBold() {
        return fontModelBold;
    }

    public boolean isFontModelDelLine() {
        return fontModelDelLine;
    }

    public boolean isFontModelItalics() {
        return fontModelItalics;
    }

    public boolean isFontModelUnderLine() {
        return fontModelUnderLine;
    }

    public boolean isReferenceModel() {
        return referenceModel;
    }

    public boolean isSplitModel() {
        return splitModel;
    }

    public void setAlignModel(int alignModel) {
        this.alignModel = alignModel;
    }

    public void setFontModelBold(boolean fontModelBold) {
        this.fontModelBold = fontModelBold;
    }

    public void setFontModelDelLine(boolean fontModelDelLine) {
        this.fontModelDelLine = fontModelDelLine;
    }

    public void setFontModelItalics(boolean fontModelItalics) {
        this.fontModelItalics = fontModelItalics;
    }

    public void setFontModelUnderLine(boolean fontModelUnderLine) {
        this.fontModelUnderLine = fontModelUnderLine;
    }

    public void setReferenceModel(boolean referenceModel) {
        this.referenceModel = referenceModel;
    }

    public void setSortModel(int sortModel) {
        this.sortModel = sortModel;
    }

    public void setSplitModel(boolean splitModel) {
        this.splitModel = splitModel;
    }

    public void setTitleModel(int titleModel) {
        this.titleModel = titleModel;
    }

    /**
     * A null or empty list leaves the cleared defaults. Boolean flags only switch on, while a
     * later name overrides an earlier one for the same code: ["h1", "h2"] ends with titleModel 2.
     * Unrecognized names are ignored, and a null element makes the String switch throw
     * NullPointerException.
     */
    public void update(List<String> stateList) {
        clear();
        if (stateList != null && stateList.size() > 0) {
            for (int i = 0; i < stateList.size(); i++) {
                switch (stateList.get(i)) {
                    case "bold":
                        fontModelBold = true;
                        break;
                    case "italic":
                        fontModelItalics = true;
                        break;
                    case "underline":
                        fontModelUnderLine = true;
                        break;
                    case "strike":
                        fontModelDelLine = true;
                        break;
                    case "blockquote":
                        referenceModel = true;
                        break;
                    case "numberedlist":
                        sortModel = 1;
                        break;
                    case "bulletedlist":
                        sortModel = 2;
                        break;
                    case "h1":
                        titleModel = 1;
                        break;
                    case "h2":
                        titleModel = 2;
                        break;
                    case "h3":
                        titleModel = 3;
                        break;
                    case "justifyleft":
                        alignModel = 3;
                        break;
                    case "justifycenter":
                        alignModel = 2;
                        break;
                    case "justifyright":
                        alignModel = 1;
                        break;
                    case "justifyblock":
                        alignModel = 4;
                        break;
                    case "horizontalrule":
                        // Falls through into default, which only breaks, so splitModel stays true.
                        splitModel = true;
                    default:
                        break;
                }
            }
        }
    }

}
