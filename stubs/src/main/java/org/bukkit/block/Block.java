// Stand-in for the Bukkit API: one block of the world, with its type id, data and, for a sign, four lines.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId;
	private byte data;
	final String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	/** Makes a new block of this type: its data 0 and a sign's lines blank, as the server does. */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		this.data = 0;
		Arrays.fill(lines, "");
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return typeId == Material.SIGN_POST.getId() ? new Sign(this) : new BlockState(this);
	}
}
