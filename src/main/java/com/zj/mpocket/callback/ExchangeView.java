/*
 * Callback with two onExchange overloads: one takes a password alone, the other adds rate, minimum
 * amount and uid.
 */
package com.zj.mpocket.callback;

public interface ExchangeView {
    void onExchange(String password);
    void onExchange(String password, double rate, double minAmount,String uid);
}
