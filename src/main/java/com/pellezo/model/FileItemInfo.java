/*
 * Holds a file's name, size and path as a plain bean. Being Serializable, it can ride in an intent
 * extra, and the readers fall back to its name and path when the plain string extras are absent.
 */
package com.pellezo.model;

import java.io.Serializable;

/**
 * The file a reader opens, passed in its intent.
 */
public class FileItemInfo implements Serializable {
    private String name;
    private long length;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
