// Stand-in for Matisse's MimeType (com.zhihu.matisse): only the types this app picks.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png");

    final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }
}
