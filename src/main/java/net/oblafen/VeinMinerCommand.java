package net.oblafen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.Proton;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class VeinMinerCommand implements Listener {

    private final Proton plugin;

    public VeinMinerCommand(Proton plugin) {
        this.plugin = plugin;
    }

    /**
     * Skipped when another listener has already cancelled the break.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // Vérifiez si veinminer est activé dans les paramètres
        if (!plugin.getConfig().getBoolean("veinminer.enabled")) {
            return; // Sortir si veinminer est désactivé
        }

        Block block = event.getBlock();
        Material blockType = block.getType();

        // Vérifiez si le bloc cassé est un minerai de la liste de veinminer
        if (!isVeinMinerOre(blockType)) {
            return; // Sortir si ce n'est pas un minerai autorisé
        }

        Set<Block> vein = new HashSet<>();
        // The search follows every BlockFace, including diagonal faces, and matches only the exact
        // same material. The block being broken is part of the set.
        identifyVein(block, blockType, vein);

        // Limitez le nombre de blocs à récupérer selon le paramètre `max-blocks`
        int maxBlocks = plugin.getConfig().getInt("veinminer.max-blocks");
        // A missing max-blocks key reads as 0 and empties the set, and a negative value makes
        // limit throw. Which blocks are kept is arbitrary, because a HashSet has no order.
        if (vein.size() > maxBlocks) {
            vein = new HashSet<>(vein.stream().limit(maxBlocks).toList());
        }

        // Déposez le minerai et les autres blocs dans l'environnement
        for (Block oreBlock : vein) {
            oreBlock.breakNaturally();
        }
    }

    // Vérifiez si un bloc est un minerai de la liste de veinminer
    private boolean isVeinMinerOre(Material material) {
        List<String> veinMinerOres = plugin.getConfig().getStringList("veinminer.ores");
        return veinMinerOres.contains(material.toString());
    }

    // Identifiez tous les blocs de minerai connectés (veinminer)
    static void identifyVein(Block block, Material material, Set<Block> vein) {
        // Null blocks, visited blocks and blocks of another material end the recursion.
        if (block == null || vein.contains(block) || block.getType() != material) {
            return;
        }

        vein.add(block);

        for (BlockFace face : BlockFace.values()) {
            Block adjacentBlock = block.getRelative(face);
            identifyVein(adjacentBlock, material, vein);
        }
    }
}
