/*
 * Checks the armor render and tooltip mixins in the host. The local player's customized pieces are
 * drawn as dyed leather, while other players and disabled dyes keep their own items, and tooltips
 * name the dye. The config is written before the host starts, so the three worn pieces are dyed
 * from the first command on.
 */
package org.NordeVo.armordye.mixin.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.NordeVo.armordye.HostScript;
import org.junit.jupiter.api.Test;

/** Jobs 11 and 12, with the mixins woven by the real Mixin library in the host. */
class ArmorMixinsTest {
    private static HostScript wearingDyedArmor(String... lines) throws Exception {
        HostScript host = new HostScript();
        Files.createDirectories(host.gameDir.resolve("config"));
        // Cap gets a static pink, Tunic gets Aurora's two colours animated at speed 2 with glow,
        // and Boots gets Aquamarine's colour.
        Files.writeString(host.gameDir.resolve("config/ArmorDye.json"), "{\"slots\": {"
            + "\"cap_head\": {\"startHex\": \"#ff00aa\", \"endHex\": \"#ff00aa\"},"
            + "\"tunic_chest\": {\"startHex\": \"#3CB371\", \"endHex\": \"#8A2BE2\", \"animated\": true, \"speed\": 2.0,"
            + " \"glowEnabled\": true},"
            + "\"boots_feet\": {\"startHex\": \"#95B83B\", \"endHex\": \"#95B83B\"}}}");
        String[] script = new String[lines.length + 3];
        script[0] = "equip head Cap";
        script[1] = "equip chest Tunic";
        script[2] = "equip feet Boots";
        System.arraycopy(lines, 0, script, 3, lines.length);
        host.run(script);
        return host;
    }

    @Test
    void theLocalPlayersDyedArmorIsDrawnAsDyedLeatherAndTheRestStaysAsItIs() throws Exception {
        HostScript host = wearingDyedArmor("render", "render other", "key J", "render");

        String own = host.after("render");
        // Pieces without glow print light 0xF00000, while the glowing tunic prints 0xF000F0.
        assertTrue(own.contains("render head: Leather Cap dyed #ff00aa light 0xF00000\n"), own);
        assertTrue(own.contains("render legs: nothing\n"), own);
        assertTrue(own.contains("render feet: Leather Boots dyed #95b83b light 0xF00000\n"), own);
        String chest = host.lines("render chest: Leather Tunic dyed #").get(0);
        assertTrue(chest.endsWith(" light 0xF000F0"), chest);
        // The prefix "render chest: Leather Tunic dyed #" is 34 characters long, so characters 34
        // to 39 are the six hex digits.
        int color = Integer.parseInt(chest.substring(34, 40), 16);
        int[] start = {0x3C, 0xB3, 0x71};
        int[] end = {0x8A, 0x2B, 0xE2};
        // The colour moves over time, so each channel is only checked to lie between its start and
        // end values; red, for example, must lie between 0x3C and 0x8A.
        for (int i = 0; i < 3; i++) {
            int channel = (color >> (16 - 8 * i)) & 0xFF;
            assertTrue(channel >= Math.min(start[i], end[i]) && channel <= Math.max(start[i], end[i]), chest);
        }

        String vanilla = "render head: Cap light 0xF00000\nrender chest: Tunic light 0xF00000\n"
            + "render legs: nothing\nrender feet: Boots light 0xF00000\n";
        assertEquals(vanilla, host.after("render other"));
        // After J, the local player's armor renders exactly as the other player's does.
        assertTrue(host.output.endsWith("> render\n" + vanilla), host.output);
    }

    @Test
    void theTooltipNamesTheDyeOrItsHexAndMarksAnimatedDyes() throws Exception {
        HostScript host = wearingDyedArmor("tooltip head", "tooltip chest", "tooltip feet", "key J", "tooltip feet");

        // The cap's colour has no dye name, so the line shows its hex in upper case without the
        // hash.
        assertEquals("tooltip: Cap\ntooltip: \ntooltip: ✿ FF00AA Dyed [#ff00aa]\n", host.after("tooltip head"));
        assertEquals("tooltip: Tunic\ntooltip: \ntooltip: ✿ Aurora Dyed [#3cb371]\ntooltip:   ⟳ Animated [#8a2be2]\n",
            host.after("tooltip chest"));
        assertEquals("tooltip: Boots\ntooltip: \ntooltip: ✿ Aquamarine Dyed [#95b83b]\n", host.after("tooltip feet"));
        // With dyes off, the tooltip is only the item name.
        assertTrue(host.output.endsWith("> tooltip feet\ntooltip: Boots\n"), host.output);
    }
}
