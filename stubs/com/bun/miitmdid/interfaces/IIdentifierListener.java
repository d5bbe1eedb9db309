// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which reads the device advertising ids from the vendor service: gets the ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
