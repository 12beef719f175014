/* Stand-in for the server's NBTTagCompound, holding string tags. */
package net.minecraft.server.v1_14_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    /**
     * Only strings, unlike the server's compound, which stores any NBT tag type.
     */
    private final Map<String, String> tags;

    public NBTTagCompound() {
        this.tags = new HashMap<>();
    }

    public NBTTagCompound(NBTTagCompound copyOf) {
        this.tags = new HashMap<>(copyOf.tags);
    }

    public void set(String key, NBTTagString value) {
        this.tags.put(key, value.asString());
    }

    /** "" when the key is missing. */
    public String getString(String key) {
        return this.tags.getOrDefault(key, "");
    }

    public void remove(String key) {
        this.tags.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && this.tags.equals(((NBTTagCompound) o).tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }
}
