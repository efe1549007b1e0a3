/*
 * Shows news items with a title, a fixed news label, a display date and an image; a tap opens the
 * item by id and name. Each holder keeps the adapter's list reference and reads the tapped item by
 * adapter position, so holders and adapter work from the same list.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private final List<ContentNewsDto> news;

    public NewsAdapter(List<ContentNewsDto> news) {
        this.news = news;
    }

    public void bindItem(NewsAdapter.NewsViewHolder holder, int position) {

        final ContentNewsDto dto = this.news.get(position);

        // Text fields are set only for an item with a name; DisplayFormatHelper turns publishDate
        // into display form.
        if (dto != null&&dto.name!=null) {
                holder.titleView.setText(dto.name);
                holder.upperText.setText(R.string.homescreen_news);
                holder.dateView.setText(DisplayFormatHelper.parseIsoToDisplayDate(dto.publishDate));

        }

        // The placeholder shows while the cropped image loads and stays if loading fails.
        if(dto != null&&dto.image != null) {

            ImageUrlHelper.getCroppedImageApprox(dto.image.imageId, 300, true)
                    .placeholder(R.drawable.news_title_placeholder)
                    .error(R.drawable.news_title_placeholder)
                    .into(holder.imageView);
        } else {

            // With no image, a null source is loaded so the view gets the placeholder instead of a
            // picture. The (String) cast selects the String overload of load.
            ImageUrlHelper.getImageLoader().load((String) null)
                    .placeholder(R.drawable.news_title_placeholder)
                    .into(holder.imageView);
        }
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView upperText;
        TextView titleView;
        ImageView imageView;
        TextView dateView;

        public NewsViewHolder(View v, List<ContentNewsDto> news) {
            super(v);
            v.setOnClickListener((view) ->{
                onNewsClicked(news, v, view);
            });
            imageView = v.findViewById(R.id.homescreen_news_image);
            upperText = v.findViewById(R.id.news_text_upr);
            titleView = v.findViewById(R.id.homescreen_news_title);
            dateView = v.findViewById(R.id.homescreen_news_date);
        }

        /**
         * container and itemView are the same clicked row here; the context for navigation comes
         * from container.
         */
        private void onNewsClicked(List<ContentNewsDto> news, View container, View itemView) {

            int position = getAdapterPosition();

            ContentNewsDto dto = news.get(position);


            ActivityNavigator.openNews(container.getContext(), dto.id, dto.name);

        }
    }

    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_screen_news_li, parent, false);
        return new NewsAdapter.NewsViewHolder(view, this.news);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((NewsAdapter.NewsViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return news != null ?  news.size() : 0;
    }
}
