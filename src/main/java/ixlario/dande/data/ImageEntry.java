package ixlario.dande.data;

import java.io.Serializable;

/**
 * One stored image: id is its IMAGEDATA row id, -1 until read, and uri is a file URI string;
 * parentId has no accessors.
 */
public class ImageEntry implements Serializable {
    private long id = -1;
    private long parentId = -1;
    private String uri;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
