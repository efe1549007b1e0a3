package account;

/**
 * Account service the dependency component hands out; PosAccountSession keeps the session.
 */
public interface AccountService {
}
