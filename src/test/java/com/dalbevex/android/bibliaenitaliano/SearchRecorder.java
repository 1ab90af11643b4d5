package com.dalbevex.android.bibliaenitaliano;

import android.app.SearchManager;
import android.content.ComponentName;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import app.bible.util.Constants;

/** Keeps the app data that a screen hands to SearchManager.startSearch. */
@Implements(SearchManager.class)
public class SearchRecorder extends ShadowSearchManager {
	private static Bundle appData;

	@Implementation
	protected void startSearch(String query, boolean select, ComponentName target, Bundle data, boolean global) {
		appData = data;
	}

	/** The scope that the search started by this step hands on, in the order the search screen reads it. */
	static String scope(Runnable step) {
		appData = null;
		step.run();
		return appData.getBoolean(Constants.KEY_OLD_TESTAMENT) + "," + appData.getBoolean(Constants.KEY_NEW_TESTAMENT) + ","
				+ appData.getString(Constants.KEY_VERSE_FILTER) + "," + appData.getString(Constants.KEY_BOOK_NAME) + ","
				+ appData.getInt(Constants.KEY_CHAPTER) + "," + appData.getBoolean(Constants.KEY_SEARCH_PLANS);
	}
}
