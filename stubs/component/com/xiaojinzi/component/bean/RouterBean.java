// Stand-in for the xiaojinzi Component router library: one route table entry.
package com.xiaojinzi.component.bean;

public class RouterBean {
    private String desc;
    private Class<?> targetClass;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
