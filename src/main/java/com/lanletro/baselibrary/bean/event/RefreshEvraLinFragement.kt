/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.lanletro.baselibrary.bean.event

class RefreshEvraLinFragement
