/*
 * Wraps a trigger Observable so that each emission fetches the routing bot for a conversation from
 * the API and emits its data. The "last_conversation" placeholder is sent as an empty id. Any
 * error becomes a default ChooseRoutingBotData, so the stream completes instead of failing.
 */
package app.bot;

import sdk.CarrotComponent;

import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotData;
import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class ChooseRoutingBotKt {
	public static final Observable chooseRoutingBot(Observable $this$chooseRoutingBot, final String conversationId) {
		// defer builds the chain only at subscription time, so each subscriber gets its own
		// request chain.
		Observable defer = Observable.defer(() -> ChooseRoutingBotKt.chooseRoutingBotFor(conversationId, $this$chooseRoutingBot));
		return defer;
	}

	private static final ObservableSource chooseRoutingBotFor(String conversationId, Observable chooseRoutingBot) {
		// the "last_conversation" placeholder is sent as an empty id
		String cId = "last_conversation".equals(conversationId) ? "" : conversationId;
		return chooseRoutingBot
			.flatMap(o -> fetchRoutingBot(cId, o))
			.onErrorReturn(error -> emptyBotData((Throwable) error));
	}

	private static final ObservableSource fetchRoutingBot(String cid, final Object it) {
		return CarrotComponent.getInstance().api.chooseRoutingBot(cid).map(response -> extractBotData(response));
	}

	private static final ChooseRoutingBotData extractBotData(ChooseRoutingBotResponse x) {
		return x.getData();
	}

	private static final ChooseRoutingBotData emptyBotData(Throwable it) {
		return new ChooseRoutingBotData();
	}
}
