package state;

/**
 * State store the dependency component hands out as a singleton.
 */
public class StateStore {
}
