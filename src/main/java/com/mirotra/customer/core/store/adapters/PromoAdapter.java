/*
 * Shows promos as a ViewPager carousel that keeps paging in one direction. Each page is a
 * store_li_promo view holding the promo image, and a click hands that promo to the
 * PromoLessCallback.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import promo.filter.PromoLessCallback;

public class PromoAdapter extends androidx.viewpager.widget.PagerAdapter {

    private List<PromoLessDto> promos;
    private final PromoLessCallback listener;

    PromoAdapter(List<PromoLessDto> promos, PromoLessCallback listener) {
        this.promos = promos;
        this.listener = listener;
    }

    // Effectively endless paging over the promo list.
    @Override
    public int getCount() {
        // positions wrap back onto the list in instantiateItem.
        return (promos != null && promos.size() != 0) ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    private void onPromoClicked(PromoLessDto promo, View v) {
        listener.onPromoLessLoaded(promo);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with three promos, position 7 gives index 7 % 3 = 1, which is the second promo.
        final PromoLessDto promo = promos.get(position % promos.size());
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.store_li_promo, container, false);
        ImageView promoImageView = view.findViewById(R.id.category_Image);
        view.setOnClickListener(v -> onPromoClicked(promo, v));

            // Promos without an image id load a null source with promo_placeholder set as the
            // placeholder.
            if (promo.imageDto != null && promo.imageDto.imageId != null) {
                ImageUrlHelper.getCroppedImageApprox(promo.imageDto.imageId, 300, true)
                        .placeholder(R.drawable.promo_placeholder)
                        .error(R.drawable.promo_placeholder)
                        .into(promoImageView);
            } else {
                ImageUrlHelper.getImageLoader().load((String) null).placeholder(R.drawable.promo_placeholder).into(promoImageView);
            }

        // Attached here and returned as the page key; destroyItem removes the same view.
        container.addView(view);
        return view;
    }

}
