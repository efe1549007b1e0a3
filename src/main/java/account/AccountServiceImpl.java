package account;

/**
 * The app's account service.
 */
public class AccountServiceImpl implements AccountService {
}
