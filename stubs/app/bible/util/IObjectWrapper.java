// Stand-in for Google Play services' remote object wrapper interface.
package app.bible.util;

public interface IObjectWrapper {
}
