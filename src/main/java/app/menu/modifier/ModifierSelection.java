/*
 * Holds what is shown for one option of a modifier group: its name, key, price, quantity and
 * whether it can be picked. Values are copied from a common or related modifier DTO when the
 * object is built, so later quantity changes on the DTO do not show here; the two key-only
 * constructors build entries with no modifier behind them and leave quantity and price null.
 */
package app.menu.modifier;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;

public class ModifierSelection {
    public String name;
    public ModifierViewGroupKey modifier;
    public boolean enabled;
    public Integer quantity;
    public boolean hidePrice;
    public String relatedModifierId;
    public BigDecimal price;

    public ModifierSelection(MenuCommonModifierResponseDto commonModifier, ModifierViewGroupKey modifier, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.name = commonModifier.name;
        this.quantity = commonModifier.quantity;
        this.price = commonModifier.price;
    }

    public ModifierSelection(MenuRelatedModifierResponseDto relatedModifier, ModifierViewGroupKey modifier, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.name = relatedModifier.name;
        this.quantity = relatedModifier.quantity;
        this.price = relatedModifier.price;
        this.relatedModifierId = relatedModifier.relatedModifierId;
    }

    /**
     * Placeholder for the "not selected" choice; its name is read from the app's string resources
     * through the Application instance, which must already exist.
     */
    public ModifierSelection(ModifierViewGroupKey relatedKey) {
        this.modifier = relatedKey;
        this.name = Application.getInstance().getString(R.string.modifier_not_selected);
        this.enabled = true;
    }

    public ModifierSelection(ModifierViewGroupKey relatedKey, String name, boolean hidePrice) {
        this.modifier = relatedKey;
        this.name = name;
        this.hidePrice = hidePrice;
        this.enabled = true;
    }
}
