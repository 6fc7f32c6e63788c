// Stand-in for Minecraft's Resource (class_3298): one resource that can be opened for reading.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    private final Opener opener;

    public class_3298(Opener opener) {
        this.opener = opener;
    }

    public InputStream method_14482() throws IOException {
        return opener.open();
    }

    @FunctionalInterface
    public interface Opener {
        InputStream open() throws IOException;
    }
}
