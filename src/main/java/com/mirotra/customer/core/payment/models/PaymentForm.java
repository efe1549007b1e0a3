/*
 * The three strings are final and fixed at construction, while isPost, customForm and redirect are
 * public flags that stay false until the caller sets them, so a form can be built first and
 * adjusted before it is shown.
 */
package com.mirotra.customer.core.payment.models;

/**
 * A payment web form to show: the page address, optional content for it, and the return address
 * whose loading ends the form.
 */
public class PaymentForm {

    public final String url;
    public final String data;
    public final String returnUrl;
    /** The data is sent to url as a POST body instead of being shown as the page. */
    public boolean isPost;
    /** The form is a page bundled with the app rather than one served by the processor. */
    public boolean customForm;
    /** The page redirects by itself once the payment is done. */
    public boolean redirect;

    public PaymentForm(String url, String data, String returnUrl) {
        this.url = url;
        this.data = data;
        this.returnUrl = returnUrl;
    }
}
