/*
 * Describes one file attached to a message. Gson fills type, id, file name, URL, MIME type, size,
 * status and creation time from the reply, while localPath is kept only on the device. Getters
 * cover what code reads back, and setters let an attachment be built or changed in code.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("mime_type")
    @Expose
    private String mimeType;
    /**
     * A primitive long, so a missing size key reads as 0 and cannot be told apart from an empty
     * file.
     */
    @SerializedName("size")
    @Expose
    private long size;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The creation time as the raw string from the reply. No parsing is done here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * Where the file was saved on the device; null until it is downloaded.
     */
    private transient String localPath;

    /**
     * The transient modifier keeps localPath out of Gson's reading and writing by default. It is
     * therefore absent from any freshly parsed attachment and must be set again through
     * setLocalPath.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
