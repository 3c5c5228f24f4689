// Stand-in for the Gensee service type (com.gensee.common): the one this app uses.
package com.gensee.common;

public enum ServiceType {
    TRAINING
}
