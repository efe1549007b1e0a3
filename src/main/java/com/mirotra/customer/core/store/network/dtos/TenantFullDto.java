/*
 * Extends the tenant summary with map providers, regions, legal agreement modes, a captcha key and
 * a main store id, and works out which main store and map provider apply. Region state is held in
 * selectedRegion, which is filled by Gson or replaced by selectRegion. isActive, getMainStoreId,
 * needsRegionChoice and isRegionUnselected all read it together with the active bit and
 * BuildFlags.MAIN_STORE_ID. getExternalMap picks an entry from externalMaps according to the
 * config's isYandexMapsEnabled, falling back to built-in defaults.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ExternalMapType;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.utils.CodecUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.config.BuildFlags;

public class TenantFullDto extends TenantLessDto implements Identifiable {

    @SerializedName("zaldaRa")
    public ZaldaRaSettingsDto zaldaRa;

    @SerializedName("externalMaps")
    public List<ExternalMap> externalMaps;

    @SerializedName("selectedRegion")
    private RegionDto selectedRegion;

    @SerializedName("regions")
    public List<RegionDto> regions;

    @SerializedName("legalAgreementSignIn")
    private TermsAgreementType legalAgreementSignIn;

    @SerializedName("legalAgreementCheckout")
    private TermsAgreementType legalAgreementCheckout;

    @SerializedName("hCaptchaApiKey")
    public String captchaApiKey;

    @SerializedName("mainStoreId")
    public String mainTenantStoreId;

    /**
     * Returns the apiKey of the first entry of the given type, or "" when none matches; the list
     * must be non-null.
     */
    private String getApiKeyForMap(List<ExternalMap> externalMaps, ExternalMapType externalMapType) {
        for (ExternalMap map : externalMaps) {
            if (map.externalMapType == externalMapType.getType()) return map.apiKey;
        }

        return "";
    }

    /**
     * Same lookup as getApiKeyForMap but returns the whole entry, or null.
     */
    private ExternalMap findExternalMap(List<ExternalMap> externalMaps, ExternalMapType externalMapType) {
        for (ExternalMap map : externalMaps) {
            if (map.externalMapType == externalMapType.getType()) {
                return map;
            }
        }

        return null;
    }

    /**
     * Sorts regions by ascending distance of their centres from fromLocation; a region without a
     * centre goes after one with a centre, and two without compare equal. The float difference in
     * metres is cast to int, so 1200.7 - 1200.2 = 0.5 truncates to 0 and those two regions count
     * as equal.
     */
    private static int compareByDistance(Location fromLocation, RegionDto a, RegionDto b) {
        Location aCenter = a.toLocation();
        Location bCenter = b.toLocation();
        boolean noAnyCenter = aCenter == null || bCenter == null;

        int comparison;
        if (!noAnyCenter) {
            comparison = (int) (aCenter.distanceTo(fromLocation) - bCenter.distanceTo(fromLocation));
        } else if (aCenter == null && bCenter == null) {
            comparison = 0;

        } else {
            comparison = aCenter == null ? 1 : -1;
        }


        return comparison;
    }

    @Override
    public boolean hasFlag8() {
        final int flag8 = 0x8;
        return (bitSettings & flag8) != 0;
    }

    @Override
    public boolean isActive() {
        // The inherited active bit is required first. After that, a build-time MAIN_STORE_ID makes
        // the tenant active outright, and so do regions with none selected, which lets
        // needsRegionChoice return true before a choice is made. Otherwise the selected region
        // must carry a non-empty mainStoreId, so a tenant with no regions, no selection and no
        // build flag is inactive.
        boolean isActive = super.isActive();

        if (!isActive) {
            return false;
        }

        // Если предопределённый главный магазин тенанта задан, то возвращаем сразу true
        if (!TextUtils.isEmpty(BuildFlags.MAIN_STORE_ID)) {
            return true;
        }

        if (hasRegions() && selectedRegion == null) {
            return true;
        }

        // Если мультирегион, то возвращаем true если есть mainRegioStoreId
        return selectedRegion != null && !TextUtils.isEmpty(selectedRegion.mainStoreId);
    }

    @Override
    public String getId() {
        return tenantId;
    }

    public String getCaptchaApiKey() {
        // Null or empty becomes "", so callers never receive null.
        if (CodecUtils.isNullOrEmpty(captchaApiKey)) {
            return "";
        }

        return captchaApiKey;
    }

    public TermsAgreementType getLegalAgreementCheckout() {
        // A missing agreement mode reads as EMPTY, here and in getLegalAgreementSignIn.
        return legalAgreementCheckout == null ? TermsAgreementType.EMPTY : legalAgreementCheckout;
    }

    public TermsAgreementType getLegalAgreementSignIn() {
        return legalAgreementSignIn == null ? TermsAgreementType.EMPTY : legalAgreementSignIn;
    }

    // Возвращает mainStoreId тенанта
    public String getMainStoreId() {
        // An inactive tenant yields null even when the build flag is set.
        if (!isActive()) {
            return null;
        }

        // Возвращаем предопределённый главный магазин тенанта, если таков имеется
        String definedMainStoreId = BuildFlags.MAIN_STORE_ID;
        if (!TextUtils.isEmpty(definedMainStoreId)) {
            return definedMainStoreId;
        }

        // Если мультирегион, то возвращаем mainStoreId выбранного региона
        return selectedRegion != null ? selectedRegion.mainStoreId : null;
    }

    public ExternalMap getExternalMap() {
        // Fallbacks for when no usable entry is found: a YANDEX_FREE entry with a fixed key and a
        // GOOGLE entry with the application's geo API key; the config flag at the end chooses
        // between them.
        ExternalMap map = new ExternalMap();
        map.apiKey = "<YANDEX_MAPS_API_KEY>";
        map.externalMapType = ExternalMapType.YANDEX_FREE.getType();

        ExternalMap googleMap = new ExternalMap();
        googleMap.apiKey = Application.getInstance().getGeoApiKey();
        googleMap.externalMapType = ExternalMapType.GOOGLE.getType();

        if (externalMaps != null) {
            for (ExternalMap exmap : externalMaps) {
                // Only the size check depends on the current entry; the provider checks scan the
                // whole list each time, so the outcome is settled at the first entry that has a
                // key.
                if (CodecUtils.isNullOrEmpty(exmap.apiKey)) continue;

                // A single keyed entry is returned whatever its type, even one that does not match
                // the config flag.
                if (externalMaps.size() == 1)
                    return exmap;

                // With the flag on, a keyed YANDEX_ENTERPRISE entry beats YANDEX_FREE; with it
                // off, only a keyed GOOGLE entry is taken. For example, with the flag on and keyed
                // GOOGLE and YANDEX_FREE entries, the YANDEX_FREE entry is returned.
                if (Application.getComponent().getConfig().isYandexMapsEnabled() && !CodecUtils.isNullOrEmpty(getApiKeyForMap(externalMaps, ExternalMapType.YANDEX_ENTERPRISE)))
                    return findExternalMap(externalMaps, ExternalMapType.YANDEX_ENTERPRISE);

                if (Application.getComponent().getConfig().isYandexMapsEnabled() && !CodecUtils.isNullOrEmpty(getApiKeyForMap(externalMaps, ExternalMapType.YANDEX_FREE)))
                    return findExternalMap(externalMaps, ExternalMapType.YANDEX_FREE);

                if (!Application.getComponent().getConfig().isYandexMapsEnabled() && !CodecUtils.isNullOrEmpty(getApiKeyForMap(externalMaps, ExternalMapType.GOOGLE)))
                    return findExternalMap(externalMaps, ExternalMapType.GOOGLE);
            }
        }

        // Reached when externalMaps is null, has no keyed entry, or has no keyed entry of a
        // preferred type.
        return Application.getComponent().getConfig().isYandexMapsEnabled() ? map : googleMap;
    }

    public RegionDto getSelectedRegion() {
        return selectedRegion;
    }

    public String getSelectedRegionId() {
        return selectedRegion != null ? selectedRegion.id : null;
    }

    public List<RegionDto> getRegionsSortedBy(Location location){
        // Returns null when there are no regions and the regions list itself when location is
        // null; otherwise it returns a sorted copy and leaves regions in its order.
        if (regions == null || regions.isEmpty()) return null;

        if (location == null) return regions;

        ArrayList<RegionDto> sortedRegions = new ArrayList<>(regions);
        Collections.sort(sortedRegions, (a, b) -> compareByDistance(location, a, b));

        return sortedRegions;
    }

    public boolean hasMultipleRegions() {
        return regions != null && regions.size() > 1;
    }

    public boolean hasRegions() {
        return regions != null && regions.size() > 0;
    }

    public boolean hasZaldaRa() {
        // Both apiKey and appId must be non-empty.
        return zaldaRa != null && !TextUtils.isEmpty(zaldaRa.apiKey) && !TextUtils.isEmpty(zaldaRa.appId);
    }

    public boolean needsRegionChoice() {
        // True only for an active tenant with more than one region.
        return isActive() && hasMultipleRegions();
    }

    public void selectRegion(String regionId) {
        // The region whose id equals regionId is chosen. Failing that, the first region is used
        // when there is exactly one region or when a non-empty regionId was given. For example,
        // regions [a, b] with regionId "x" select a, while a null regionId selects nothing. Each
        // call overwrites the previous selection, and having no regions clears it.
        RegionDto selectedValue = null;

        if (regions != null && !regions.isEmpty()) {
            if (!TextUtils.isEmpty(regionId)) {
                for (RegionDto region : regions) {
                    if (Objects.equals(region.id, regionId)) {
                        selectedValue = region;
                        break;
                    }
                }
            }

            if (selectedValue == null) {
                if (regions.size() == 1 || !TextUtils.isEmpty(regionId)) {
                    selectedValue = regions.get(0);
                }
            }
        }

        selectedRegion = selectedValue;
    }

    public boolean isRegionUnselected() {
        // For a tenant with the active bit and several regions, this stays true until selectRegion
        // picks one.
        return needsRegionChoice() && selectedRegion == null;
    }
}
