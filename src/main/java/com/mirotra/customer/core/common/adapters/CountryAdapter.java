/*
 * Lists countries in an ArrayAdapter and indexes them by first letter so a ListView can
 * fast-scroll by section. setCountries appends the items and records the position where each new
 * upper-cased first letter first appears. Those letters become the sections and the positions
 * become their starts, two parallel arrays that the SectionIndexer methods use to map between
 * positions and sections. Each row shows the flag and name, with the calling code prefixed by a
 * plus sign.
 */
package com.mirotra.customer.core.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends ArrayAdapter<CountryPickedEvent> implements SectionIndexer {

    private final int layoutResId;
    /**
     * Maps each section letter to the position of its first item, kept in first-seen order by the
     * linked map. If names are not sorted, a later item whose letter was already seen is grouped
     * under whichever section started last before it.
     */
    private final HashMap<String, Integer> sectionIndexes = new LinkedHashMap<>();
    private String[] sections;
    private Integer[] sectionStarts;

    public CountryAdapter(@NonNull Context context) {
        super(context, R.layout.country_li, android.R.id.text1);
        layoutResId = R.layout.country_li;
    }

    /**
     * Each name must be non-empty, because substring(0, 1) needs one character. For example,
     * Albania, Algeria and Belgium give sections A and B starting at 0 and 2.
     */
    public void setCountries(List<CountryPickedEvent> countries) {
        for (int i = 0; i < countries.size(); i++) {
            CountryPickedEvent item = countries.get(i);
            String firstSymbol = item.name.substring(0, 1).toUpperCase(Locale.getDefault());
            if (!sectionIndexes.containsKey(firstSymbol)) {
                sectionIndexes.put(firstSymbol, i);
            }
            add(item);
        }

        // Keys and values are copied in the same map iteration order, so sections[i] and
        // sectionStarts[i] always describe the same letter.
        sections = new String[sectionIndexes.size()];
        sectionStarts = new Integer[sectionIndexes.size()];
        sectionIndexes.keySet().toArray(sections);
        sectionIndexes.values().toArray(sectionStarts);

        notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections == null) {
            return 0;
        }
        // Index 0 and any negative index both point to the top of the list. Indexes past the end
        // are clamped to the last section.
        if (sectionIndex <= 0) {
            return 0;
        } else if (sectionIndex >= sections.length) {
            sectionIndex = sections.length - 1;
        }

        return sectionIndexes.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionStarts == null) {
            return 0;
        }
        // Scans back from the last section to the first one whose start is at or before the
        // position. With starts 0 and 2, position 3 gives section 1.
        for (int i = sectionStarts.length - 1; i >= 0; i--) {
            if (position >= sectionStarts[i]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused and only rebound, so the layout is inflated just when there is
        // nothing to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                .inflate(layoutResId, parent, false);
        }
        TextView labelText = (TextView) convertView.findViewById(R.id.text1);
        TextView countryCodeText = (TextView) convertView.findViewById(R.id.text2);

        CountryPickedEvent model = getItem(position);
        labelText.setText(model.flag + " " + model.name);

        countryCodeText.setText("+" + model.callingCode);
        return convertView;
    }
}
