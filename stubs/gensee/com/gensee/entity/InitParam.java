// Stand-in for Gensee's join parameters (com.gensee.entity): the fields the app sets.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    public String domain;
    public String number;
    public String joinPwd;
    public String nickName;
    public ServiceType serviceType;
    public long userId;
}
