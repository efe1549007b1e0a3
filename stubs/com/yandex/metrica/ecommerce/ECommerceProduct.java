// Stand-in for Yandex AppMetrica's ecommerce.ECommerceProduct (AppMetrica is not served here): a product by SKU.
package com.yandex.metrica.ecommerce;

import java.util.List;

/**
 * Lacks getSku and the promocode and payload setters of AppMetrica's product. Here categoriesPath
 * and originalPrice can be written but not read.
 */
public class ECommerceProduct {
    private final String sku;
    private String name;
    private List<String> categoriesPath;
    private ECommercePrice actualPrice;
    private ECommercePrice originalPrice;

    public ECommerceProduct(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public ECommerceProduct setName(String name) {
        this.name = name;
        return this;
    }

    public ECommerceProduct setCategoriesPath(List<String> categoriesPath) {
        this.categoriesPath = categoriesPath;
        return this;
    }

    public ECommercePrice getActualPrice() {
        return actualPrice;
    }

    public ECommerceProduct setActualPrice(ECommercePrice actualPrice) {
        this.actualPrice = actualPrice;
        return this;
    }

    public ECommerceProduct setOriginalPrice(ECommercePrice originalPrice) {
        this.originalPrice = originalPrice;
        return this;
    }
}
