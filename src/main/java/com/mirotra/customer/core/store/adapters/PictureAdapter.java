/*
 * Feeds a ViewPager with one page per string in pages. Each string is used as the image id for a
 * 1024-size cropped load into a picture_li layout, and the page's placeholder text view is handed
 * to ImageTarget.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class PictureAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Must be non-null, since getCount reads its size.
     */
    List<String> pages;

    public PictureAdapter(List<String> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so matching view and key is
        // enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        // Inflated without a parent and attached to the container further down.
        View view = layoutInflater.inflate(R.layout.picture_li, null);

        final ImageView imageView = view.findViewById(R.id.itemImage);
        final TextView placeholderText = view.findViewById(R.id.item_placeholderText);

        if (pages != null && pages.size() > 0) {
            ImageUrlHelper.getCroppedImage(pages.get(position), 1024, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(imageView, new ImageTarget(placeholderText));
        } else {

            imageView.setImageDrawable(null);
        }

        // The view is attached and also returned as the page key, which destroyItem later removes
        // from the container.
        container.addView(view);

        return view;
    }

}
