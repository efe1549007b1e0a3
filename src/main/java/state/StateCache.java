package state;

/**
 * State cache the dependency component hands out as a singleton.
 */
public class StateCache {
}
