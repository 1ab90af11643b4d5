// Stand-in for the mobile ads SDK's remote ad-loader interface (types only).
package app.bible.util;

public interface AdLoaderProxy {
	abstract class Stub implements AdLoaderProxy {
	}
}
