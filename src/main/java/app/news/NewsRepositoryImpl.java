/*
 * Wraps news API calls from ApiClients in rx Singles through NetworkRequests.call. Details are
 * fetched by id and language. getNews2 picks an endpoint by login state: the language-specific
 * call when a session is logged in, and the call without a language otherwise. It then maps the
 * response to whether it holds at least one result.
 */
package app.news;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.network.NetworkRequests;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.news.network.responses.GetNewsResponse;

import rx.Single;

import retrofit2.Call;

public class NewsRepositoryImpl implements NewsRepository {

	@Override
	public Single getNewsDetails(String id, String languageCode) {
		return NetworkRequests.call(() -> callNewsDetails(id, languageCode));
	}

	@Override
	public Single getNews2(String languageCode) {
		if (PosAccountSession.isLoggedIn()) {
			// The cast is needed because the Single is raw, so map only sees Object.
			return NetworkRequests.call(() -> callNews(languageCode))
				.map(response -> hasNewsResults((GetNewsResponse) response));
		}
		else {
			return NetworkRequests.call(NewsRepositoryImpl::callAllNews)
				.map(response -> isNewsAvailable((GetNewsResponse) response));
		}
	}

	private static Boolean hasNewsResults(GetNewsResponse response) {
		// Each link is null-checked, so a missing response, result or list yields false rather
		// than an exception; an empty list also gives false.
		return response != null && response.result != null && response.result.results != null && response.result.results.size() > 0;
	}

	private static Call callNews(String languageCode) {
		return ApiClients.getNewsApi().getNews(languageCode);
	}

	/**
	 * Same test as hasNewsResults, applied to the response used when no one is logged in.
	 */
	private static Boolean isNewsAvailable(GetNewsResponse response) {
		return response != null && response.result != null && response.result.results != null && response.result.results.size() > 0;
	}

	private static Call callAllNews() {
		return ApiClients.getNewsApi().getNews();
	}

	private static Call callNewsDetails(String id, String languageCode) {
		return ApiClients.getNewsApi().getNewsDetails(id, languageCode);
	}
}
