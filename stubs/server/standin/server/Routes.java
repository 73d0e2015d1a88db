/*
 * Stand-in for the laundry operator's server (not the real server): which path does what.
 * The paths are those of the app's com.evvolin.prirozo2.interfaces.ApiInterface: a POST to
 * /api/<name>, form-encoded. The three config paths need no key; every other /api path needs
 * the washboard API key in the X-Api-Key header (403 otherwise). Web pages follow.
 */
package standin.server;

import java.util.Map;

import standin.server.Http.Handler;
import standin.server.Http.Reply;

final class Routes {

    private Routes() {
    }

    /** Checks the washboard API key before the handler runs. */
    private static Handler keyed(Handler h) {
        return req -> Accounts.keyed(req) == null ? Reply.error(403, "Invalid API key.") : h.handle(req);
    }

    static void register(Map<String, Handler> r) {
        // config server
        r.put("/api/getVendorId", Accounts::vendorId);
        r.put("/api/getApiKey", Accounts::apiKey);
        r.put("/api/getWashboardUrl", Accounts::washboardUrl);
        // location
        r.put("/api/getLocation", keyed(Accounts::location));
        r.put("/api/uploadUserInfo", keyed(Accounts::uploadUserInfo));
        r.put("/api/getDisplayInfo", keyed(Accounts::displayInfo));
        // sign-in
        r.put("/api/signinRequest", keyed(Accounts::login));
        r.put("/api/signinPHRequest", keyed(Accounts::login));
        r.put("/api/studentLogin", keyed(Accounts::login));
        r.put("/api/thirdLogin", keyed(Accounts::thirdLogin));
        r.put("/api/thirdLoginPH", keyed(Accounts::thirdLogin));
        r.put("/api/getShellKey", keyed(Accounts::shellKey));
        r.put("/api/logout", keyed(Accounts::logout));
        // registration and SMS codes
        r.put("/api/validateUser", keyed(Accounts::validateUser));
        r.put("/api/validatePhone", keyed(Accounts::validatePhone));
        r.put("/api/getSMSVerify", keyed(Accounts::smsVerify));
        r.put("/api/registerWithPhone", keyed(Accounts::registerWithPhone));
        r.put("/api/bindUserPhone", keyed(Accounts::bindUserPhone));
        r.put("/api/thirdPartyRegisterRequest", keyed(Accounts::thirdPartyRegister));
        // password recovery
        r.put("/api/sendForgotPassWordCode", keyed(Accounts::sendForgotCode));
        r.put("/api/confirmPhoneCode", keyed(Accounts::confirmPhoneCode));
        r.put("/api/upDateForgotPassWord", keyed(Accounts::updateForgotPassword));
        r.put("/api/sendSmsCode", keyed(Accounts::sendSmsCode));
        r.put("/api/checkSmsCode", keyed(Accounts::checkSmsCode));
        r.put("/api/resetPassword", keyed(Accounts::resetPassword));
        r.put("/api/updateUserBonus", keyed(Accounts::updateUserBonus));
        // languages, ads
        r.put("/api/getSupportLanguageList", keyed(Accounts::languages));
        r.put("/api/selectLanguage", keyed(Accounts::selectLanguage));
        r.put("/api/getAdLevel", keyed(Accounts::ads));
        // messages
        r.put("/api/getHistoryMessage", keyed(Messages::history));
        r.put("/api/getDetailMessage", keyed(Messages::detail));
        // add funds
        r.put("/api/getAddFundsLists", keyed(Payments::addFundsList));
        r.put("/api/setAutoRefill", keyed(Payments::setAutoRefill));
        r.put("/api/getAutoRefill", keyed(Payments::autoRefill));
        r.put("/api/refillAccountConfirm", keyed(Payments::refillConfirm));
        // machine payment, card reader
        r.put("/api/machineOffline", keyed(Payments::machineOffline));
        r.put("/api/getMachineType", keyed(Machines::machineType));
        r.put("/api/getCurrentToken", keyed(Machines::currentToken));
        r.put("/api/uploadReaderData", keyed(Machines::readerData));
        r.put("/api/uploadReaderTrandsation", keyed(Machines::readerTransaction));
        r.put("/api/doCoinCollection", keyed(Machines::coinCollection));
        r.put("/api/uploadVCAbnormal", keyed(Machines::vcAbnormal));
        // e-wallets, virtual accounts
        r.put("/api/createEWalleetAccount", keyed(Payments::createEwallet));
        r.put("/api/checkEWalleetAccount", keyed(Payments::checkEwallet));
        r.put("/api/checkPaymentType", keyed(Payments::paymentType));
        r.put("/api/createVirtualAccountForBCA", keyed(Payments::createVaBca));
        r.put("/api/createVirtualAccount", keyed(Payments::createVa));
        r.put("/api/checkVirtualAccount", keyed(Payments::checkVa));
        // sub-accounts
        r.put("/api/getSubAccounts", keyed(Accounts::subAccounts));
        r.put("/api/delSubAccounts", keyed(Accounts::deleteSubAccount));
        r.put("/api/modifySubAccounts", keyed(Accounts::modifySubAccount));
        r.put("/api/addSubAccounts", keyed(Accounts::addSubAccount));
        // home and the drawer's screens
        r.put("/api/getAccountBalance", keyed(Home::balance));
        r.put("/api/getAccountInfo", keyed(Home::accountInfo));
        r.put("/api/getNewMessage", keyed(Home::newMessages));
        r.put("/api/getRoomStatus", keyed(Home::roomStatus));
        r.put("/api/getHistory", keyed(Home::history));
        // campus service request
        r.put("/api/sendServiceRequest", keyed(Machines::serviceRequest));
        // web pages the app's web screens load
        r.put("/auth/mobile_auth", WebPages::mobileAuth);
        r.put("/auth/mobile_access", WebPages::mobileAccess);
        r.put("/usbind", WebPages::cardBinding);
        r.put("/tenant/refill_account", WebPages::refillAccount);
        r.put("/auth/forgot_password", WebPages::forgotPassword);
        r.put("/xendit_handler/back_home", WebPages::backHome);
        r.put("/pay/{id}", WebPages::payment);
        r.put("/room_status", WebPages::rooms);
        r.put("/refund", WebPages::refund);
        r.put("/my_account", WebPages::myAccount);
    }
}
