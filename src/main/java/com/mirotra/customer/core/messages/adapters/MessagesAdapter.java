/*
 * Shows a RecyclerView list of messages, with a header, body, date, type label and read/unread
 * mark on each row. The adapter supplies one delegate. That delegate inflates message_li rows and
 * passes each MessageDto to a view holder, whose bind method sets texts, icon, colors and click
 * behavior from the message's type and read state. Binding an unread message that is not rich also
 * sends a request to the messages API, with the session token, marking that one id as read. Rich
 * messages open a detail screen on tap, and links in plain message text ask for confirmation
 * before they open.
 */
package com.mirotra.customer.core.messages.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.BaseListAdapter;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.UrlClickMovementMethod;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Single;

import retrofit2.Call;

public class MessagesAdapter extends BaseListAdapter<MessageDto> {

    private static final String TAG = "MessagesAdapter";
    /**
     * Kept so that the view holders can open URLs from the hosting activity and not from a row's
     * context.
     */
    private final BaseActivity activity;

    public MessagesAdapter(BaseActivity activity) {
        // The shared DIFF_CALLBACK decides which list updates move, insert or rebind rows.
        super(DIFF_CALLBACK, null);
        this.activity = activity;
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        // There is only one delegate, so every row uses the message layout, and matchesItem
        // accepts any MessageDto whatever its type.
        return Collections.singletonList(new MessageDelegate(this));
    }

    public static final DiffUtil.ItemCallback<MessageDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageDto>() {
        @Override
        public boolean areItemsTheSame(MessageDto oldItem, MessageDto newItem) {
            // Rows are matched by id, so a message whose other fields change keeps its row.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(MessageDto oldItem, MessageDto newItem) {
            // Contents are compared by identity. A new MessageDto instance with the same id always
            // counts as changed and is rebound. A change made in place to the same instance is
            // never seen as a content change.
            return oldItem == newItem;
        }
    };

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The layout id is returned as both layout and view type, so the two always agree.
     */
    private class MessageDelegate extends AdapterDelegate<MessageDto,MessageViewHolder> {

        MessagesAdapter adapter;

        public MessageDelegate(MessagesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean matchesItem(int viewType, Object o) {
            return o instanceof MessageDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.message_li;
        }

        @Override
        public int getViewType() {
            return R.layout.message_li;
        }

        @Override
        public void bindItem(MessageViewHolder holder, MessageDto item) {
            holder.bind(item);
        }

        @Override
        public MessageViewHolder createItemHolder(ViewGroup parent) {
            // The holder gets the adapter so that openUrl can reach the adapter's activity.
            return new MessageViewHolder(inflateItem(parent),adapter);
        }
    }

    /**
     * The class is static, so it holds its adapter through an explicit field and not through an
     * implicit outer reference.
     */
    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        private final MessagesAdapter adapter;
        private final View messageView;

        private final TextView headerText;
        private final TextView messageText;
        private final TextView dateText;
        private final TextView typeText;
        private final ImageView markIcon;

        public MessageViewHolder(View itemView, MessagesAdapter adapter) {
            super(itemView);
            messageView = itemView.findViewById(R.id.message_view);
            headerText = itemView.findViewById(R.id.message_header);
            messageText = itemView.findViewById(R.id.message_text);
            dateText = itemView.findViewById(R.id.message_date);
            typeText = itemView.findViewById(R.id.message_type);
            markIcon = itemView.findViewById(R.id.mark_message);
            this.adapter = adapter;
        }

        private void openMessage(MessageDto message, View view) {
            // The detail screen is opened by the message id, with the subject passed along.
            ActivityNavigator.openMessage(
                    itemView.getContext(),
                    message.id,
                    message.subject);
        }

        private void openUrl(String url) {
            ActivityNavigator.openUrl(adapter.activity, url);
        }

        /**
         * Always returns true, which the URL click handler takes as the click being handled.
         * Navigation then happens only through the callback the dialog runs from openUrl.
         */
        private boolean confirmOpenUrl(String url) {
            Dialogs.createConfirmationDialog(
                    itemView.getContext(),
                    ResourceUtils.getFormattedString(R.string.confirm_go_to_url, url),
                    () -> openUrl(url),null);

            return true;
        }

        /**
         * Wraps the id list in SetEventsReadDto and sends it with the current session token.
         */
        private static Call requestSetEventsRead(ArrayList<String> eventIds) {
            return ApiClients
                    .getMessagesApi()
                    .setEventsRead(new SetEventsReadDto(eventIds), PosAccountSession.getToken());
        }

        private static void onSetEventsSuccess(PosBaseResponse res) {}

        private static void onSetEventsError(Throwable throwable) {}

        private Single<PosBaseResponse> markMessageRead(String messageId) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add(messageId);

            // The Retrofit call is built inside a supplier passed to ApiCallHelper.toSingle, and
            // the result is exposed as an rx Single.
            return ApiCallHelper
                    .toSingle(() -> requestSetEventsRead(messages));
        }

        public void bind(MessageDto message) {
            if (message != null)
            {
                // A null type has no label or behavior to map. The row shows the unknown label and
                // clears the header, body, icon and click listener that a recycled row may still
                // carry. The date step below still runs.
                if (message.type == null) {
                    typeText.setText(R.string.message_type_unknown);
                    headerText.setText(null);
                    messageText.setText(null);
                    markIcon.setImageDrawable(null);
                    messageView.setOnClickListener(null);

                } else {
                    // Read messages get a grey read icon. Unread messages get an accent-tinted
                    // unread icon.
                    if (message.isRead) {
                        Drawable drawable = DrawableUtils.getTintedDrawable(
                                R.drawable.mark_chat_read_24,
                                R.color.text_grey_light);

                        markIcon.setImageDrawable(drawable);
                    } else {
                        Drawable drawable = DrawableUtils.getTintedDrawable(
                                R.drawable.mark_chat_unread_24,
                                R.color.accent);

                        markIcon.setImageDrawable(drawable);

                        // rich messages are not marked as read from the list
                        if (!(message.type == MessageType.INFORMATIVE_RICH ||
                              message.type == MessageType.PROMO_RICH)) {
                            // This runs on every bind of an unread message that is not rich,
                            // including rebinds while scrolling. Both handlers are empty, so the
                            // outcome never changes the row.
                            markMessageRead(message.id)
                                    .subscribe(MessageViewHolder::onSetEventsSuccess, MessageViewHolder::onSetEventsError);
                        }
                    }

                    // rich messages open their content on click
                    if (message.type == MessageType.INFORMATIVE_RICH ||
                        message.type == MessageType.PROMO_RICH) {

                        // Rich rows replace the type name with an arrow in the accent color and
                        // become clickable.
                        typeText.setText("➔");
                        typeText.setTextColor(messageView.getContext().getResources().getColor(R.color.accent));

                        messageView.setOnClickListener(view -> openMessage(message,view));
                    } else {
                        // Clearing the listener and background resets state left over when this
                        // holder last showed a rich message.
                        messageView.setOnClickListener(null);
                        typeText.setBackground(null);
                        typeText.setText(message.type.nameRes);
                        typeText.setTextColor(messageView.getContext().getResources().getColor(R.color.text_grey_light));
                    }

                    // Promo rows are detected by comparing filterValue, not the enum itself, so
                    // any type with PROMOCODE's filterValue qualifies. At least one promo code is
                    // needed, and only the first is shown.
                    if (message.type.filterValue == MessageType.PROMOCODE.filterValue && !CodecUtils
                            .isCollectionEmpty(message.promoCodes)) {

                        String promoCode = message.promoCodes.get(0).promoCode;
                        Integer daysOfValidity = message.promoCodes.get(0).daysOfValidity;

                        headerText.setText(R.string.promo_filter_title);
                        // A missing validity picks the wo_days string with the code alone. A
                        // validity of 7 picks with_days, filled with the code and 7.
                        messageText.setText(daysOfValidity == null
                                ? ResourceUtils.getFormattedString(R.string.msg_promo_code_text_wo_days, promoCode)
                                : ResourceUtils.getFormattedString(R.string.msg_promo_code_text_with_days, promoCode, daysOfValidity));
                    } else {
                        // A subject equal to the text would repeat the body, so the generic title
                        // is shown. For example, subject "Hi" with text "Hi" shows message_title,
                        // while subject "Sale" with text "Hi" shows "Sale".
                        if (CodecUtils.isNullOrEmpty(message.subject) || message.subject.equals(message.text)) {
                            headerText.setText(R.string.message_title);
                        } else {
                            headerText.setText(message.subject);
                        }

                        messageText.setText(message.text);

                        // Linkify turns links, emails and phone numbers in the text into clickable
                        // spans. The custom movement method then sends URL clicks to
                        // confirmOpenUrl and does not open them directly.
                        Linkify.addLinks(messageText, Linkify.ALL);
                        UrlClickMovementMethod.UrlClickHandler urlHandler = url -> confirmOpenUrl(url);
                        messageText.setMovementMethod(new UrlClickMovementMethod(urlHandler));
                    }
                }

                // The date text is written only when sent is present.
                if (message.sent != null) {
                    dateText.setText(DisplayFormatHelper.formatDateDisplay(message.sent));
                }
            } else {
                // A null item clears the four text views.
                headerText.setText(null);
                messageText.setText(null);
                dateText.setText(null);
                typeText.setText(null);
            }
        }
    }
}
