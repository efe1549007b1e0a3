package storage;

/**
 * Storage service the dependency component hands out.
 */
public class StorageService {
}
