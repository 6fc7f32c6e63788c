/*
 * Drives the whole mod end to end through HostScript, which starts the host in its own JVM with a
 * fresh game directory and feeds it commands; the assertions then read the printed output and the
 * saved config file. One run dyes a worn chestplate through the screen, and the other checks the
 * config file made at start and a datagen launch.
 */
package org.NordeVo.armordye;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 1 and the start as a whole: the host loads the mod as Fabric would and a user drives it. */
class StartTest {
    @Test
    void theHostStartsTheModAndAUserDyesTheirChestplate() throws Exception {
        HostScript host = new HostScript();
        // The click at 400,195 lands in the first dye row, which the assertions below expect to be
        // Aquamarine Dye with colour #95b83b.
        host.run("equip chest Iron Chestplate", "/ArmorDye", "screen", "click 400 195", "render", "tooltip chest",
            "key ESCAPE", "key J");

        assertEquals(0, host.exitCode, host.output);
        assertTrue(host.output.contains("Loaded 14 dyes from resources (9 skyblock, 5 custom)"), host.output);
        assertTrue(host.after("screen").contains("screen: Armor Dye Customizer"), host.output);
        assertTrue(host.after("screen").contains("Aquamarine Dye"), host.output);
        assertTrue(host.config().contains("\"iron chestplate_chest\""), host.config());
        assertTrue(host.after("render").contains("render chest: Leather Tunic dyed #95b83b"), host.output);
        assertTrue(host.after("tooltip chest").contains("tooltip: ✿ Aquamarine Dyed [#95b83b]"), host.output);
        assertTrue(host.after("key J").contains("message: [action bar] [ArmorDye] Dyes Disabled"), host.output);
    }

    @Test
    void theConfigFileIsCreatedAtStartAndDatagenCreatesItsPackAndExits() throws Exception {
        HostScript host = new HostScript();
        host.run();
        assertTrue(Files.exists(host.gameDir.resolve("config/ArmorDye.json")));

        // Reuses the first run's game directory with empty input; the missing ready: line shows
        // that datagen exits before the host's normal start.
        host.launch(List.of("--datagen"), "");
        assertEquals(0, host.exitCode, host.output);
        assertTrue(host.output.contains("datagen: created 1 pack(s)"), host.output);
        assertFalse(host.output.contains("ready:"), host.output);
    }
}
