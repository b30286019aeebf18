// Stand-in for Fabric Loader's class loader: defines the classes of class folders through Mixin.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TransformingClassLoader extends ClassLoader {
	public TransformingClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		URL url = name.startsWith("net.fabricmc.loader.") ? null : getParent().getResource(name.replace('.', '/') + ".class");
		if (url == null || !url.getProtocol().equals("file") || findLoadedClass(name) != null)
			return super.loadClass(name, resolve);
		try (InputStream in = url.openStream()) {
			byte[] bytes = Loader.transform(name, in.readAllBytes());
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException | ReflectiveOperationException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
