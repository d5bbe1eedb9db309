// Stand-in for Readium r2-shared 1.x (org.readium.r2.shared), published only on JitPack: the DRM a publication is
// protected by.
package org.readium.r2.shared.drm;

import java.io.Serializable;

public class Drm implements Serializable {

    public enum Brand {
        Lcp
    }

    public final Brand brand;

    public Drm(Brand brand) {
        this.brand = brand;
    }
}
