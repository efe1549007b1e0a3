/*
 * Declares the account and payment-binding operations as reactive calls: password and
 * external-provider login and registration, password recovery, token refresh, logout, account
 * removal, customer lookup and card bindings. Operations with a typed response return an
 * Observable of that response. The rest return a raw Single, whose value callers must cast.
 */
package auth.rx;

import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.models.CardInfo;

import java.util.Date;

import rx.Observable;
import rx.Single;

import com.mirotra.customer.core.auth.network.responses.LoginResponse;
import com.mirotra.customer.core.auth.network.responses.LogoutResponse;
import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;
import com.mirotra.customer.core.auth.network.responses.RegisterResponse;

public interface AuthApi {
    Observable<LoginResponse> externalLogin2(String externalToken);

    /**
     * The Single-returning methods carry no type argument, so the emitted value reaches
     * subscribers as Object.
     */
    Single getBindings2(String devicePushToken);

    Observable<PosBaseResponse> forgotPassword2(String phone, String captcha);

    Observable<PosBaseResponse> confirmForgotPassword2(String phone, String smsCode, String password, String captcha);

    Observable<RefreshTokenResponse> refreshToken2(String refreshToken);

    Single deleteBinding2(String bindingId, String cardNumber, String devicePushToken);

    Observable<RegisterResponse> externalRegister2(String externalToken, String login, String password);

    Single getCustomerInfo2(String phone, String captcha);

    Single createPaymentBinding2(CardInfo cardInfo, String captcha, String devicePushToken);

    Observable<RegisterResponse> register2(String login, String password, String firstName, String lastName, String phone,
                                          Date birthDate, AuthMethod authMethod, boolean isInGroupEstablishment, String captcha);

    Single getPasswordBySms2(String login, String captcha);

    Observable<LogoutResponse> logout2();

    Observable<LoginResponse> login2(String login, String password, String captcha);

    Single removeAccount2();
}
