// Stand-in for the Bukkit API: fired when a block is set on fire.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIgniteEvent extends BlockEvent {
	public enum IgniteCause {
		/**
		 * Bukkit's IgniteCause also has causes such as LAVA and SPREAD.
		 */
		FLINT_AND_STEEL
	}

	private final IgniteCause cause;

	public BlockIgniteEvent(Block block, IgniteCause cause, Player player) {
		super(block, player);
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}
}
