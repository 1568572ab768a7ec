package com.galvino.launch.ui.home.news;

import com.galvino.launch.repository.NewsRepository;

// Maps sort order ordinals to the case labels used when switching on them.
public final class NewsSortOrderSwitchMap {
	/**
	 * The array is sized by the SortOrder constant count, so every ordinal is a valid index.
	 */
	public static final int[] IDS_MATCH_SORT_VIEWS = new int[NewsRepository.NewsOrder.values().length];

	static {
		// Labels start at 1 because ordinals left unlisted keep the int array default of 0.
		IDS_MATCH_SORT_VIEWS[NewsRepository.NewsOrder.LATEST.ordinal()] = 1;
		IDS_MATCH_SORT_VIEWS[NewsRepository.NewsOrder.MOST_VIEWED.ordinal()] = 2;
		IDS_MATCH_SORT_VIEWS[NewsRepository.NewsOrder.MOST_LIKED.ordinal()] = 3;
	}
}
