package auth.rx;

import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.models.CardInfo;

import java.util.Date;

import reactive.Observable2;
import reactive.Single2;

import results.LoginResult;
import results.LogoutResult;
import results.RefreshTokenResult;
import results.RegisterResult;

/**
 * Reactive contract for account, password and card-binding calls; requests go out when subscribed,
 * not when these methods run.
 */
public interface AuthApi {
    Observable2<LoginResult> externalLogin2(String externalToken);

    Single2 getBindings2(String devicePushToken);

    Observable2<PosBaseResponse> forgotPassword2(String phone, String captcha);

    Observable2<PosBaseResponse> confirmForgotPassword2(String phone, String smsCode, String password, String captcha);

    Observable2<RefreshTokenResult> refreshToken2(String refreshToken);

    /**
     * The implementation's parameters are named subscription ids and a card hash; values bind by
     * position, not by these names.
     */
    Single2 deleteBinding2(String bindingId, String cardNumber, String devicePushToken);

    Observable2<RegisterResult> externalRegister2(String externalToken, String login, String password);

    Single2 getCustomerInfo2(String phone, String captcha);

    Single2 createPaymentBinding2(CardInfo cardInfo, String captcha, String devicePushToken);

    /**
     * The captcha travels in the request body alongside the registration fields.
     */
    Observable2<RegisterResult> register2(String login, String password, String firstName, String lastName, String phone,
                                          Date birthDate, AuthMethod authMethod, boolean isInGroupEstablishment, String captcha);

    Single2 getPasswordBySms2(String login, String captcha);

    Observable2<LogoutResult> logout2();

    Observable2<LoginResult> login2(String login, String password, String captcha);

    Single2 removeAccount2();
}
