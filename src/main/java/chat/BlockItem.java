/*
 * Immutable value that pairs a block's type with its image url; both are set once in the
 * constructor and only read afterwards.
 */
package chat;

/**
 * One block of a rich message row: its type and, for image blocks, the background image url ("" if
 * none).
 */
public final class BlockItem {

    private final String type;
    private final String url;

    public BlockItem(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
