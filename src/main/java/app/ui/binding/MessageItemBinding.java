/*
 * Binds a message list item with a CardView root and five required children: a mark image and four
 * text views. bind looks them up in order and stores the root twice, once as the private root and
 * once as the public card field, so callers reach the card without calling getRoot. Every inflate
 * call passes the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class MessageItemBinding {
  private final CardView rootCard;

  public final ImageView markImage;

  public final TextView messageDate;

  public final TextView messageHeader;

  public final TextView messageText;

  public final TextView messageType;

  /**
   * This is the same object as rootCard; no separate lookup backs it.
   */
  public final CardView card;

  private MessageItemBinding(CardView rootCard, ImageView markImage, TextView messageDate,
      TextView messageHeader, TextView messageText, TextView messageType, CardView card) {
    this.rootCard = rootCard;
    this.markImage = markImage;
    this.messageDate = messageDate;
    this.messageHeader = messageHeader;
    this.messageText = messageText;
    this.messageType = messageType;
    this.card = card;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public CardView getRoot() {
    return rootCard;
  }

  /**
   * No parent is given here, so the root element's layout attributes are not turned into
   * LayoutParams and nothing is attached.
   */
  public static MessageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mark_message;
      ImageView markImage = ViewBindings.findChildViewById(rootView, R.id.mark_message);
      if (markImage == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, R.id.message_date);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_header;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, R.id.message_header);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_type;
      TextView messageType = ViewBindings.findChildViewById(rootView, R.id.message_type);
      if (messageType == null) {
        break missingId;
      }

      // No id check happens here because the root itself is the card. This cast can only fail with
      // ClassCastException, not with the missing-view exception.
      CardView card = (CardView) rootView;

      // The first and last arguments are the same view, so rootCard and card always alias each
      // other.
      return new MessageItemBinding((CardView) rootView, markImage, messageDate, messageHeader,
          messageText, messageType, card);
    }
    // Only the first absent id is named. For example, if message_header is missing, the text ends
    // with its resource name, even though mark_message and message_date were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
