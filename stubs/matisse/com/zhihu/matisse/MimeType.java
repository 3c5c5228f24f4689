// Stand-in for Matisse's MimeType (com.zhihu.matisse): the types this app picks, and GIF, which its filters look for.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif");

    final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    @Override
    public String toString() {
        return mime;
    }
}
