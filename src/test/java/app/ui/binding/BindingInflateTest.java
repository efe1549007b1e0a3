/*
 * Checks that OrderStatusBinding inflates its layout and binds each of its views. It runs under a
 * plain android.app.Application, so the app's own startup code does not run.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

    @Test
    public void inflatesLayoutAndFindsItsViews() {
        // Inflates with AppTheme applied, so theme attributes in the layout resolve as they do in
        // the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        OrderStatusBinding binding = OrderStatusBinding.inflate(inflater);
        // The root view and statusLayout are the same object, so the layout's outer element is the
        // one bound under that name.
        assertSame(binding.getRoot(), binding.statusLayout);
        assertNotNull(binding.title);
        assertNotNull(binding.icon);
        assertNotNull(binding.details);
        assertNotNull(binding.clickableHistory);
    }
}
