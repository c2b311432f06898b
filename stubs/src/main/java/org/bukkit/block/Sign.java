// Stand-in for the Bukkit API: a sign post's state; update() writes it and its four lines into the block.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public boolean update() {
		// Always true here. Bukkit returns false when the block changed type.
		super.update();
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		return true;
	}
}
