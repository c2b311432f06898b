// Stand-in for the Bukkit API: loads plugins from their plugin.yml, enables and disables them, and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventPriority priority) {
	}

	private final Server server;
	private final List<File> files = new ArrayList<File>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/** Loads the plugin in a jar or folder and enables it. */
	public void loadPlugin(File file) throws Exception {
		files.add(file);
		enable(file);
	}

	/** Disables every plugin, then loads and enables them anew, as the server's reload does. */
	public void reload() throws Exception {
		disablePlugins();
		for (File file : files) {
			enable(file);
		}
	}

	private void enable(File file) throws Exception {
		// The plugin's own classes and resources come from its file first, the API from the server.
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && !name.startsWith("org.bukkit.")) {
						try {
							loaded = findClass(name);
						} catch (ClassNotFoundException e) {
						}
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}

			@Override
			public URL getResource(String name) {
				URL resource = findResource(name);
				return resource != null ? resource : super.getResource(name);
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		handlers.clear();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/** Calls each handler whose parameter takes the event, MONITOR last; one that throws is logged. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName(), e.getCause());
				}
			}
		}
	}
}
