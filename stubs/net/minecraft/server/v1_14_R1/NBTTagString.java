/* Stand-in for the server's NBTTagString. */
package net.minecraft.server.v1_14_R1;

public class NBTTagString {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    public String asString() {
        return this.data;
    }
}
