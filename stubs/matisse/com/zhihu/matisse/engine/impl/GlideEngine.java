// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl): Matisse's gallery drew with it; the system picker draws its own.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
