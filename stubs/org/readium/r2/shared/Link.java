// Stand-in for Readium r2-shared 1.x (org.readium.r2.shared), published only on JitPack: a link of a publication
// (a resource or a table-of-contents entry).
package org.readium.r2.shared;

import java.io.Serializable;

public class Link implements Serializable {

    public String href;
    public String title;

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }
}
