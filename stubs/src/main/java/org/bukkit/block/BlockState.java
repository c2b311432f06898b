// Stand-in for the Bukkit API: a copy of a block's state; update() puts the block back as the copy has it.
package org.bukkit.block;

public class BlockState {
	protected final Block block;
	private final int typeId;
	private final byte data;

	BlockState(Block block) {
		this.block = block;
		typeId = block.getTypeId();
		data = block.getData();
	}

	public boolean update() {
		block.setTypeId(typeId);
		block.setData(data);
		return true;
	}
}
