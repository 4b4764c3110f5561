/*
 * Holds one string constant naming a custom permission under this application's package.
 */
package com.dalrevex.xiaotaotao;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dalrevex.xiaotaotao.permission.MIPUSH_RECEIVE";
    }
}
