/*
 * Bundles a book's table of contents with its display and price data. The constructor takes every
 * value at once, and the class has getters but no setters, so no field is reassigned after
 * construction.
 */
package net.torrilor.csdnplus.bean.epub;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.bean.EpubToc;

public class EpubCatalogue implements Serializable {
    private List<EpubToc> datas;
    private int backColor;//背景颜色
    private long bookId;
    private String packageVersion;
    private String name;
    private String readMode;
    private float price;

    /**
     * Stores the list reference as given, not a copy, so later changes to the caller's list show
     * through getDatas.
     */
    public EpubCatalogue(List<EpubToc> datas, int backColor, long bookId, String packageVersion, String name, String readMode, float price) {
        this.datas = datas;
        this.backColor = backColor;
        this.bookId = bookId;
        this.packageVersion = packageVersion;
        this.name = name;
        this.price=price;
        this.readMode=readMode;
    }

    public int getBackColor() {
        return backColor;
    }

    public long getBookId() {
        return bookId;
    }

    public List<EpubToc> getDatas() {
        return datas;
    }

    public String getName() {
        return name;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public float getPrice() {
        return price;
    }

    public String getReadMode() {
        return readMode;
    }
}
