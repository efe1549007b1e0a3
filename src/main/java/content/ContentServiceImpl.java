package content;

/**
 * The app's content service.
 */
public class ContentServiceImpl implements ContentService {
}
