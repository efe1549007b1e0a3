package app.news;

import app.reactive.ResultStream;

public interface NewsRepository {
	/**
	 * Returns a stream of the network result for one news entry in the given language.
	 */
	ResultStream getNewsDetails(String id, String languageCode);

	ResultStream getNews2(String languageCode);
}
