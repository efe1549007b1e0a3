// Stand-in for Yandex AppMetrica's ecommerce.ECommerceScreen (AppMetrica is not served here): a shop screen.
package com.yandex.metrica.ecommerce;

import java.util.List;

/**
 * Both fields can be written but not read, while AppMetrica's screen also takes a search query and
 * payload.
 */
public class ECommerceScreen {
    private String name;
    private List<String> categoriesPath;

    public ECommerceScreen() {
    }

    public ECommerceScreen setName(String name) {
        this.name = name;
        return this;
    }

    public ECommerceScreen setCategoriesPath(List<String> categoriesPath) {
        this.categoriesPath = categoriesPath;
        return this;
    }
}
