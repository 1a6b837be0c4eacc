// Stand-in for Minecraft 1.20.1's PlayerAdvancements: one player's awarded criteria.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import standin.Out;

public class PlayerAdvancements {
    private final Set<String> done = new HashSet<>();

    /** Awards a criterion the advancement has; the advancement shows once all of its criteria are done. */
    public boolean m_135988_(Advancement adv, String criterion) {
        if (!adv.criteria().contains(criterion) || !done.add(adv.m_138327_() + "#" + criterion)) return false;
        if (adv.criteria().stream().allMatch(c -> done.contains(adv.m_138327_() + "#" + c))) Out.line("advancement", adv.m_138327_().toString());
        return true;
    }
}
