/*
 * Builds the promo-code notification. buildNotification parses the payload into a list of promo
 * codes, builds the text from the first code only, and points the content intent at MainActivity
 * on the messages screen. A failed parse or an empty list leaves the text empty, while the title
 * is still shown.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;
import com.mirotra.customer.core.promo.network.dto.PromoCodeNotificationPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notification about a promo code granted to the customer.
 */
public class PromoCodeNotification extends PushNotification {
    private static final String TYPE_NAME = "promocode";

    public PromoCodeNotification(Map m, Context context) {
        super(m, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        // parse payload
        PromoCodeNotificationPayload payload = null;
        String additional = (String) data.get("payload");
        Logger.debug(additional);
        try {
            payload = JsonUtils.getGson().fromJson(additional, PromoCodeNotificationPayload.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(additional);
            Logger.logException(e);
        }
        // Substituting an empty list for a null payload or null list lets the branches below rely
        // on a single emptiness test.
        List<PromoCodeDto> promoCodes = payload != null && payload.promoCodes != null ? payload.promoCodes : new ArrayList<PromoCodeDto>();

        String text = "";
        // The first branch needs days of validity and a non-empty code and fills the with-days
        // template with both; for example, code ABC with 7 days uses that template. The second
        // branch catches a code whose days are missing, or whose text is empty, and uses the
        // template without days. With no codes the text stays empty.
        if (!CodecUtils.isCollectionEmpty(promoCodes) && promoCodes.get(0).daysOfValidity != null
                && !TextUtils.isEmpty(promoCodes.get(0).promoCode)
                && promoCodes.get(0).daysOfValidity != null) {
            text = String.format(ResourceUtils.getString(R.string.msg_promo_code_text_with_days),
                    promoCodes.get(0).promoCode, promoCodes.get(0).daysOfValidity);
        } else if (!CodecUtils.isCollectionEmpty(promoCodes) && promoCodes.get(0).promoCode != null) {
            text = String.format(ResourceUtils.getString(R.string.msg_promo_code_text_wo_days),
                    promoCodes.get(0).promoCode);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // Unlike the points notification, this opens the messages screen.
        intent.putExtra("extra_show_profile", ScreenType.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent promoIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 4 keeps this apart from the points notification (code 3).
            promoIntent = PendingIntent.getActivity(context, 4, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android 12, FLAG_ONE_SHOT with FLAG_UPDATE_CURRENT lets a later promo push
            // replace the extras of a still-pending intent with code 4.
            promoIntent = PendingIntent.getActivity(context, 4, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(context, "chid")
                .setSmallIcon(Application.getComponent().getResourceId())
                .setColor(context.getResources().getColor(R.color.push))
                .setContentTitle(ResourceUtils.getString(R.string.msg_promo_code_title))
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(promoIntent);
    }

    @Override
    public String getTag() {
        // The tag is constant, so it does not vary with the promo codes.
        return TYPE_NAME;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }
}
