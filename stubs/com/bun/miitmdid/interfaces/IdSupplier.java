// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which reads the device advertising ids from the vendor service: the ids it found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
