/*
 * Maps IOCase ordinals to switch labels: SYSTEM to 1, INSENSITIVE to 2 and every other constant to
 * 0.
 */
package app.fileobserver;

import org.apache.commons.io.IOCase;

public abstract class IOCaseSwitchMap {
    public static final int[] $SwitchMap$org$apache$commons$io$IOCase = new int[IOCase.values().length];

    static {
        // A constant absent at run time throws NoSuchFieldError, which is caught so its slot stays
        // 0.
        try {
            $SwitchMap$org$apache$commons$io$IOCase[IOCase.SYSTEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$commons$io$IOCase[IOCase.INSENSITIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
