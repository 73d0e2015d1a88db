package com.evvolin.prirozo2.helpers;

import retrofit2.Response;

/** What MainHelper.deductMoney reports back to its screen. */
public interface MachineOfflineCallBack {

    void onUIDialogRefillAccount();

    void onRsaEncryptExpection();

    void onResponse(Response response);
}
