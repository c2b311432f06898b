/*
 * Stores two player-keyed maps, a Boolean god flag and a message string, by Java serialization in
 * two files under plugins/AFKSigns, and reads them back. Each save writes the whole map over the
 * file. Each read returns the stored map, or null when the file is missing or cannot be read, so
 * callers must treat null as nothing stored.
 */
package com.gmail.chloepika.plugins.afksigns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Save {
	private static final File playerGodFile = new File("plugins/AFKSigns", "playerGod.bin");
	private static final File playerMessageFile = new File("plugins/AFKSigns", "playerMessage.bin");

	public static void savePlayerGod(HashMap<String, Boolean> playerGodMap){
		save(playerGodMap, playerGodFile);
	}

	public static void savePlayerMessage(HashMap<String, String> playerMessageMap){
		save(playerMessageMap, playerMessageFile);
	}

	/**
	 * The cast is not checked, so a file holding a map with other key or value types fails only
	 * when its entries are used.
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Boolean> readPlayerGod(){
		return (HashMap<String, Boolean>) read(playerGodFile);
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> readPlayerMessage(){
		return (HashMap<String, String>) read(playerMessageFile);
	}

	private static void save(HashMap<String, ?> map, File file){
		// A missing plugins/AFKSigns folder makes the stream throw here; the error is logged and
		// the old file, if any, stays as it was.
		try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))){
			out.writeObject(map);
		} catch(IOException e){
			ChatMessage.info("Could not save " + file + " : " + e);
		}
	}

	private static Object read(File file){
		// A missing file counts as nothing saved yet and is not logged.
		if(!file.exists()){
			return null;
		}
		try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))){
			return in.readObject();
		} catch(IOException | ClassNotFoundException e){
			ChatMessage.info("Could not read " + file + " : " + e);
			return null;
		}
	}
}
