package com.soldevik.android.network;

import a.a.l_2;

public class BaseRequest {

    protected <T> l_2<T> applySchedulers(l_2<T> observable) {
        return observable.c(a.a.m.b_2.b())
                .f(a.a.m.b_2.b())
                .a(a.a.a.b.a_2.a());
    }
}
