// Stand-in for the mobile ads SDK's marker for network-extras types.
package app.bible.util;

public interface AdExtra {
}
