/*
 * Gathers the 28 required child views of the menu-item layout and its FrameLayout root into one
 * object whose fields are all set once and never change. Callers either inflate the layout through
 * inflate, or hand an existing view to bind, which every inflate path ends in. Bind checks the ids
 * one after another and builds the object only when all of them resolve. Otherwise it throws a
 * NullPointerException naming the first id that failed, so a half-filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.yumasoft.ypos.itsushi.customer.R;


public final class MenuItemBinding {
  private final FrameLayout root;

  public final AppCompatButton addButton;

  public final FlexboxLayout allergensAndAttrBlock;

  public final ImageView attributesHit;

  public final ImageView attributesNew;

  public final MaterialCardView imageLayout;

  public final LinearLayout itemBody;

  public final TextView itemDescription;

  public final TextView itemName;

  public final TextView itemPlaceholderText;

  public final TextView itemPointsApplyable;

  public final TextView itemPrice;

  public final TextView itemPriceWithPromo;

  public final TextView itemWeight;

  public final EditText measureAmount;

  public final TextView measureWarning;

  public final AppCompatButton menuItemAdd;

  public final TextView menuItemCount;

  public final AppCompatButton menuItemRemove;

  public final LinearLayout modifierMeasureBlock;

  public final LinearLayout modifiersBlock;

  public final ImageView nutritionInfo;

  public final LinearLayout quantityBlock;

  public final TextView quantityByStopList;

  public final NestedScrollView scrollBlock;

  public final FlexboxLayout tagsLayout;

  public final LinearLayout textLayout;

  public final ViewPager viewPager;

  public final LinearLayout weightAllergensAttrBlock;

  /**
   * Private, and called only from bind after every lookup has succeeded, so each public field of
   * any instance refers to a non-null view taken from the same root.
   */
  private MenuItemBinding(FrameLayout root, AppCompatButton addButton,
      FlexboxLayout allergensAndAttrBlock, ImageView attributesHit, ImageView attributesNew,
      MaterialCardView imageLayout, LinearLayout itemBody, TextView itemDescription,
      TextView itemName, TextView itemPlaceholderText, TextView itemPointsApplyable,
      TextView itemPrice, TextView itemPriceWithPromo, TextView itemWeight, EditText measureAmount,
      TextView measureWarning, AppCompatButton menuItemAdd, TextView menuItemCount,
      AppCompatButton menuItemRemove, LinearLayout modifierMeasureBlock,
      LinearLayout modifiersBlock, ImageView nutritionInfo, LinearLayout quantityBlock,
      TextView quantityByStopList, NestedScrollView scrollBlock, FlexboxLayout tagsLayout,
      LinearLayout textLayout, ViewPager viewPager, LinearLayout weightAllergensAttrBlock) {
    this.root = root;
    this.addButton = addButton;
    this.allergensAndAttrBlock = allergensAndAttrBlock;
    this.attributesHit = attributesHit;
    this.attributesNew = attributesNew;
    this.imageLayout = imageLayout;
    this.itemBody = itemBody;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.itemPlaceholderText = itemPlaceholderText;
    this.itemPointsApplyable = itemPointsApplyable;
    this.itemPrice = itemPrice;
    this.itemPriceWithPromo = itemPriceWithPromo;
    this.itemWeight = itemWeight;
    this.measureAmount = measureAmount;
    this.measureWarning = measureWarning;
    this.menuItemAdd = menuItemAdd;
    this.menuItemCount = menuItemCount;
    this.menuItemRemove = menuItemRemove;
    this.modifierMeasureBlock = modifierMeasureBlock;
    this.modifiersBlock = modifiersBlock;
    this.nutritionInfo = nutritionInfo;
    this.quantityBlock = quantityBlock;
    this.quantityByStopList = quantityByStopList;
    this.scrollBlock = scrollBlock;
    this.tagsLayout = tagsLayout;
    this.textLayout = textLayout;
    this.viewPager = viewPager;
    this.weightAllergensAttrBlock = weightAllergensAttrBlock;
  }

  /**
   * Resolves each view below rootView in the fixed order of the nested ifs. Each step runs only if
   * every earlier view was found, so the method either returns a complete binding or reaches the
   * throw at the end. Moving a block changes which id gets reported when several are missing, but
   * not which layouts succeed.
   */
  public static MenuItemBinding bind(View rootView) {
    // id is reassigned before every lookup, so at the final throw it holds exactly the lookup that
    // returned null and never an earlier one that succeeded.
    int id = R.id.add_button;
    // findChildViewById searches beneath rootView and returns a generic type, so the type of the
    // receiving variable decides what the caller expects under each id.
    AppCompatButton addButton = ViewBindings.findChildViewById(rootView, R.id.add_button);
    if (addButton != null) {
      id = R.id.allergens_and_attr_block;
      FlexboxLayout allergensAndAttrBlock = ViewBindings.findChildViewById(rootView, R.id.allergens_and_attr_block);
      if (allergensAndAttrBlock != null) {
        id = R.id.attributes_hit;
        ImageView attributesHit = ViewBindings.findChildViewById(rootView, R.id.attributes_hit);
        if (attributesHit != null) {
          id = R.id.attributes_new;
          ImageView attributesNew = ViewBindings.findChildViewById(rootView, R.id.attributes_new);
          if (attributesNew != null) {
            id = R.id.imageLayout;
            MaterialCardView imageLayout = ViewBindings.findChildViewById(rootView, R.id.imageLayout);
            if (imageLayout != null) {
              id = R.id.item_body;
              LinearLayout itemBody = ViewBindings.findChildViewById(rootView, R.id.item_body);
              if (itemBody != null) {
                id = R.id.item_description;
                TextView itemDescription = ViewBindings.findChildViewById(rootView, R.id.item_description);
                if (itemDescription != null) {
                  id = R.id.itemName;
                  TextView itemName = ViewBindings.findChildViewById(rootView, R.id.itemName);
                  if (itemName != null) {
                    id = R.id.item_placeholderText;
                    TextView itemPlaceholderText = ViewBindings.findChildViewById(rootView, R.id.item_placeholderText);
                    if (itemPlaceholderText != null) {
                      id = R.id.item_points_applyable;
                      TextView itemPointsApplyable = ViewBindings.findChildViewById(rootView, R.id.item_points_applyable);
                      if (itemPointsApplyable != null) {
                        id = R.id.item_price;
                        TextView itemPrice = ViewBindings.findChildViewById(rootView, R.id.item_price);
                        if (itemPrice != null) {
                          id = R.id.item_priceWithPromo;
                          TextView itemPriceWithPromo = ViewBindings.findChildViewById(rootView, R.id.item_priceWithPromo);
                          if (itemPriceWithPromo != null) {
                            id = R.id.item_weight;
                            TextView itemWeight = ViewBindings.findChildViewById(rootView, R.id.item_weight);
                            if (itemWeight != null) {
                              // measureAmount is the only EditText here. Because the lookup is
                              // generic, a view of another type under this id would fail with a
                              // ClassCastException at this assignment, not with the missing-view
                              // message below.
                              id = R.id.measureAmount;
                              EditText measureAmount = ViewBindings.findChildViewById(rootView, R.id.measureAmount);
                              if (measureAmount != null) {
                                id = R.id.measure_warning;
                                TextView measureWarning = ViewBindings.findChildViewById(rootView, R.id.measure_warning);
                                if (measureWarning != null) {
                                  // menuItemAdd is a separate id from add_button, which was
                                  // checked first. Both buttons must exist, and each gets its own
                                  // field.
                                  id = R.id.menuItemAdd;
                                  AppCompatButton menuItemAdd = ViewBindings.findChildViewById(rootView, R.id.menuItemAdd);
                                  if (menuItemAdd != null) {
                                    id = R.id.menuItemCount;
                                    TextView menuItemCount = ViewBindings.findChildViewById(rootView, R.id.menuItemCount);
                                    if (menuItemCount != null) {
                                      id = R.id.menuItemRemove;
                                      AppCompatButton menuItemRemove = ViewBindings.findChildViewById(rootView, R.id.menuItemRemove);
                                      if (menuItemRemove != null) {
                                        id = R.id.modifier_measure_block;
                                        LinearLayout modifierMeasureBlock = ViewBindings.findChildViewById(rootView, R.id.modifier_measure_block);
                                        if (modifierMeasureBlock != null) {
                                          id = R.id.modifiers_block;
                                          LinearLayout modifiersBlock = ViewBindings.findChildViewById(rootView, R.id.modifiers_block);
                                          if (modifiersBlock != null) {
                                            id = R.id.nutrition_info;
                                            ImageView nutritionInfo = ViewBindings.findChildViewById(rootView, R.id.nutrition_info);
                                            if (nutritionInfo != null) {
                                              id = R.id.quantityBlock;
                                              LinearLayout quantityBlock = ViewBindings.findChildViewById(rootView, R.id.quantityBlock);
                                              if (quantityBlock != null) {
                                                id = R.id.quantity_by_stop_list;
                                                TextView quantityByStopList = ViewBindings.findChildViewById(rootView, R.id.quantity_by_stop_list);
                                                if (quantityByStopList != null) {
                                                  id = R.id.scroll_block;
                                                  NestedScrollView scrollBlock = ViewBindings.findChildViewById(rootView, R.id.scroll_block);
                                                  if (scrollBlock != null) {
                                                    id = R.id.tags_layout;
                                                    FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, R.id.tags_layout);
                                                    if (tagsLayout != null) {
                                                      id = R.id.textLayout;
                                                      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, R.id.textLayout);
                                                      if (textLayout != null) {
                                                        // The R.id constant must match the id written in the
                                                        // layout, and the Java field name does not have to.
                                                        // Here viewpager in the layout becomes viewPager,
                                                        // and renaming one does not rename the other.
                                                        id = R.id.viewpager;
                                                        ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
                                                        if (viewPager != null) {
                                                          id = R.id.weight_allergens_attr_block;
                                                          LinearLayout weightAllergensAttrBlock = ViewBindings.findChildViewById(rootView, R.id.weight_allergens_attr_block);
                                                          if (weightAllergensAttrBlock != null) {
                                                            // The root is cast to FrameLayout only after all 28
                                                            // lookups succeed. Many parameters share a type,
                                                            // such as TextView and LinearLayout, so swapping two
                                                            // of them still compiles but binds the wrong views.
                                                            // The argument order must follow the constructor's
                                                            // parameter order.
                                                            return new MenuItemBinding((FrameLayout) rootView, addButton, allergensAndAttrBlock, attributesHit, attributesNew, imageLayout, itemBody, itemDescription, itemName, itemPlaceholderText, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemWeight, measureAmount, measureWarning, menuItemAdd, menuItemCount, menuItemRemove, modifierMeasureBlock, modifiersBlock, nutritionInfo, quantityBlock, quantityByStopList, scrollBlock, tagsLayout, textLayout, viewPager, weightAllergensAttrBlock);
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached as soon as any lookup returns null. Later ids are never checked, so adding back one
    // missing view may only expose the next one. For example, a layout without itemName leaves id
    // at R.id.itemName, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the inflater has no parent from which to build layout params, so the layout's
   * root layout_ attributes have no effect until the view is added somewhere.
   */
  public static MenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, so the returned View is the inflated FrameLayout itself
   * rather than the parent. It then adds the root to the parent by hand before binding. parent
   * must be non-null when attachToParent is true. When attachToParent is false, parent may be null
   * and is used only for layout params.
   */
  public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.restaurant_f_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same FrameLayout that bind received and cast.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Gives the same root typed as a plain View, for code that needs no FrameLayout methods.
   */
  public View getRootView() {
    return getRoot();
  }
}
