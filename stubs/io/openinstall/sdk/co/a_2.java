// Stand-in for the OpenInstall SDK (io.openinstall.sdk), its obfuscated install-result class a_2, named and with
// fields as the code reads them: i is the code, j the message, l the detail.
package io.openinstall.sdk.co;

public class a_2 {

    public int i;
    public String j;
    public String l;
}
