/*
 * An empty serializable type declaring no fields or methods.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UniAppAuthAgreementBean implements Serializable {
}
