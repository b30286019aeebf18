// Stand-in for Fabric Loader: its Mixin service, applying the mod's mixins, and its entrypoint call.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

import static org.spongepowered.asm.mixin.MixinEnvironment.*;

public class Loader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static IMixinTransformer transformer;
	private static boolean initialized;
	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	public static synchronized void runEntrypoints() throws Exception {
		if (initialized)
			return;
		initialized = true;
		// Only the "main" list is run, each entry loaded as a class and built through its public
		// no-argument constructor. Fabric Loader also runs "client" or "server" entrypoints and
		// accepts method and field references through its language adapter.
		for (JsonElement name : modJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			Class<?> type = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
			type.getMethod("onInitialize").invoke(type.getConstructor().newInstance());
		}
	}

	private static JsonObject modJson() throws IOException {
		try (Reader in = new InputStreamReader(Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json"))) {
			return new Gson().fromJson(in, JsonObject.class);
		}
	}

	static synchronized byte[] transform(String name, byte[] bytes) throws IOException, ReflectiveOperationException {
		if (transformer == null) {
			MixinBootstrap.init();
			for (JsonElement config : modJson().getAsJsonArray("mixins"))
				Mixins.addConfiguration(config.getAsString());
			// The side is always client here, whereas Fabric Loader sets it from the environment
			// it is launched in.
			getDefaultEnvironment().setSide(Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, Phase.INIT);
			gotoPhase.invoke(null, Phase.DEFAULT);
		}
		return transformer.transformClassBytes(name, name, bytes);
	}

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory)
			transformer = factory.createTransformer();
		super.offer(internal);
	}

	public String getName() { return "Loader"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, getClass().getClassLoader());
	}

	public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

	public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, flags);
			return node;
		}
	}

	private record Key(String name) implements IPropertyKey {}

	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
	public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
	public String getPropertyString(IPropertyKey key, String def) { return Objects.toString(properties.get(key), def); }

	public <T> T getProperty(IPropertyKey key, T def) { return (T) properties.getOrDefault(key, def); }
}
