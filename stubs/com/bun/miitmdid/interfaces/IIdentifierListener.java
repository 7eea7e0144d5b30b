// Stand-in for the MSA device-id SDK (not served by any registry): only the members this app calls.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
