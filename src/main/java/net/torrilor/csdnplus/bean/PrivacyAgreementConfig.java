/*
 * A serializable config holding a single integer agreement version.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class PrivacyAgreementConfig implements Serializable {
    public int version;
}
