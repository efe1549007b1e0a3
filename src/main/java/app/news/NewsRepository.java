/*
 * Contract for fetching news lists and details as raw rx Singles.
 */
package app.news;

import rx.Single;

public interface NewsRepository {
	Single getNewsDetails(String id, String languageCode);

	Single getNews2(String languageCode);
}
