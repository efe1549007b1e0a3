/*
 * Shows category tiles as square cards with a name and a cropped image. Tapping a tile opens the
 * store menu for that category and passes on the source string given to the constructor. The inner
 * holder reads the adapter's own list, so clicks see the same items that were bound.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.homescreen.network.dto.ItemDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter {

    public static final String TAG = "MenuItemsAndCategoriesFragment";

    private final List<ItemDto> items;
    /**
     * Width and height in pixels of every card.
     */
    private final int itemSize;
    /**
     * Passed on as given to the store menu on each click.
     */
    private final String source;

    public CategoriesAdapter(List<ItemDto> items, int itemSize, String source) {
        this.items = items;
        this.itemSize = itemSize;
        this.source = source;
    }

    public void bindItem(CategoriesAdapter.CategoryViewHolder holder, int position) {

        final ItemDto dto = this.items.get(position);

        // The card size is set on every bind. The margins are 16 pixels each, since setMargins
        // takes pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        layoutParams.setMargins(16,16,16,16);
        holder.cardView.setLayoutParams(layoutParams);

        // The name and image are set only when the item, its image and its name are all present.
        if (dto != null && dto.image != null&&dto.name!=null) {
                holder.nameView.setText(dto.name);

            ImageUrlHelper.getCroppedImage(dto.image.imageId, 300,true)
                    .into(holder.imageView);

        }

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView imageView;
        public CardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onItemClicked);
            nameView = itemView.findViewById(R.id.categories_name);
            imageView = itemView.findViewById(R.id.categories_image);
            cardView = itemView.findViewById(R.id.categories_card_view_item);
        }

        /**
         * Looks up the item by the holder's position at tap time, so the list must still hold the
         * items in the order they were bound.
         */
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            ItemDto item = items.get(position);


            ActivityNavigator.openStoreMenuByCategory(v.getContext(), source, item.itemId);
        }
    }

    @Override
    public CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.home_screen_categories_img_li, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((CategoriesAdapter.CategoryViewHolder)viewHolder, position);
    }
}
