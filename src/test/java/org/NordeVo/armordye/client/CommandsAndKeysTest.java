/*
 * Runs scripted sessions in the host JVM to check which command and key open which screen, and
 * that J flips the dye switch and saves it.
 */
package org.NordeVo.armordye.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.NordeVo.armordye.HostScript;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 4: the /ArmorDye command, key K and key J. */
class CommandsAndKeysTest {
    @Test
    void theCommandAndKeyKOpenTheScreenOnlyAsTheyShould() throws Exception {
        HostScript host = new HostScript();
        host.run("/armordye", "screen", "/ArmorDye", "screen", "click 195 380", "screen", "key K", "screen",
            "key ESCAPE", "key ESCAPE", "screen", "key K", "screen");

        // The lower-case /armordye fails, so the command name is matched with its case.
        assertTrue(host.after("/armordye").contains("command failed"), host.output);
        // One line for each of the six screen commands: nothing open, the customizer, the preset
        // manager, still the preset manager after K, nothing after two ESCAPEs, then the
        // customizer from K.
        assertEquals(List.of("screen: none", "screen: Armor Dye Customizer", "screen: Preset Manager",
            "screen: Preset Manager", "screen: none", "screen: Armor Dye Customizer"), host.lines("screen:"));
    }

    @Test
    void keyJTogglesTheDyesAndSavesEachTime() throws Exception {
        HostScript host = new HostScript();
        host.run("key J");
        assertTrue(host.after("key J").contains("message: [action bar] [ArmorDye] Dyes Disabled"), host.output);
        assertTrue(host.config().contains("\"dyesEnabled\": false"), host.config());

        // The second run reuses the same game directory, so the saved false is read back at start
        // and J flips it to true.
        host.run("key J");
        assertTrue(host.after("key J").contains("message: [action bar] [ArmorDye] Dyes Enabled"), host.output);
        assertTrue(host.config().contains("\"dyesEnabled\": true"), host.config());
    }
}
