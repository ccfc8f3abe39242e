/*
 * Builds every server endpoint URL the app uses by joining one base address to a fixed path, and
 * keeps one shared nullable dialog slot. All values live in the companion object, so callers read
 * them through the class name without an instance. They are set once, in declaration order, when
 * the companion is first touched.
 */
package com.torrelin.user.smartnet.ApiTools

import android.app.Dialog

class ApiInfo
{
    // Each initialiser below reads BASE_URL, so it has to stay declared first, and the system
    // property only takes effect if it is set before any code first reads a member of ApiInfo.
    companion object
    {
        // Ends with "/" so each path below, which has no leading slash, joins into a well-formed
        // URL. Every endpoint is built once from this value when the companion is first
        // initialised.
        // The system property smartnet.base_url, where set, points it at another server.
        val BASE_URL = System.getProperty("smartnet.base_url", "https://service.example/")
        // Unlike the endpoints, this one ends with "/", so a name can be appended directly after
        // it.
        val IMG_URL = "$BASE_URL" + "web-services/mobile-url-go-new/opr-img/"

        // These are plain vals rather than const because BASE_URL is only known at run time. So
        // none of them can be an annotation argument, such as a Retrofit path, which must be a
        // compile-time constant.
        val login = "$BASE_URL" + "web-services/mobile-url-go-new/validate-login-new"

        val validate_login_otp = "$BASE_URL" + "web-services/mobile-url-go-new/validate-login-otp"

        val my_profile = "$BASE_URL" + "web-services/mobile-url-go-new/profile"

        val news_list = "$BASE_URL" + "web-services/mobile-url-go-new/news-list"

        val load_opr = "$BASE_URL" + "web-services/mobile-url-go-new/load-opr"

        val do_recharge = "$BASE_URL" + "web-services/mobile-url-go-new/do-recharge"

        val check_offer = "$BASE_URL" + "web-services/mobile-url-go-new/check-offer"

        val designations = "$BASE_URL" + "web-services/mobile-url-go-new/designations"

        val create_account = "$BASE_URL" + "web-services/mobile-url-go-new/create-account"

        val change_pass = "$BASE_URL" + "web-services/mobile-url-go-new/change-pass"

        val reset_password = "$BASE_URL" + "web-services/mobile-url-go-new/reset-password"

        val get_bank = "$BASE_URL" + "web-services/mobile-url-go-new/get-bank"

        val recharge_list = "$BASE_URL" + "web-services/mobile-url-go-new/recharge-list"

        val recharge_search = "$BASE_URL" + "web-services/mobile-url-go-new/recharge-search"

        val ledger_list = "$BASE_URL" + "web-services/mobile-url-go-new/ledger-list"

        val stock_transfer_list = "$BASE_URL" + "web-services/mobile-url-go-new/stock-transfer-list"

        val purchase_list = "$BASE_URL" + "web-services/mobile-url-go-new/purchase-list"

        val my_commission = "$BASE_URL" + "web-services/mobile-url-go-new/my-commission"

        val account_list = "$BASE_URL" + "web-services/mobile-url-go-new/account-list"

        val stock_transfer = "$BASE_URL" + "web-services/mobile-url-go-new/stock-transfer"

        val check_status = "$BASE_URL" + "web-services/mobile-url-go-new/check-status"

        val create_ticket = "$BASE_URL" + "web-services/mobile-url-go-new/create-ticket"
        val pmt_request_insert = "$BASE_URL" + "web-services/mobile-url-go-new/pmt-request-insert"

        // From here through dmr_bank_list, the entries sit under a dmr/ segment, except
        // dmr_stock_transfer. That one uses dmr-stock-transfer directly under the shared prefix,
        // so its spelling differs from its neighbours.
        val customer_get = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/customer-get"
        val beneficiary_list = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-list"
        val beneficiary_deactivate = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-deactivate"
        val beneficiary_deactivate_verify_otp = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-deactivate-verify-otp"

        val beneficiary_verify_account = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-verify-account"
        val transfer = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/transfer"
        val beneficiary_add = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-add"
        val beneficiary_add_verify_otp = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/beneficiary-add-verify-otp"

        val customer_add = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/customer-add"
        val customer_verify_otp = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/customer-verify-otp"
        val dmr_stock_transfer = "$BASE_URL" + "web-services/mobile-url-go-new/dmr-stock-transfer"
        val dmr_list = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/dmr-list"
        val dmr_transfer_list = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/dmr-transfer-list"

        val dmr_bank_list = "$BASE_URL" + "web-services/mobile-url-go-new/dmr/bank-list"
        // The aeps entries split into transaction, settlement and banks groups; bank_list here is
        // a different path from both dmr_bank_list and get_bank.
        val initiate = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/transaction/initiate"
        val settlement_list = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/settlement/list"
        val bank_list = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/banks/list"
        val create_new = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/banks/create-new"
        val master_banks = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/banks/master-banks"
        val select_to_initiate = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/settlement/select-to-initiate"
        val settlement_initiate = "$BASE_URL" + "web-services/mobile-url-go-new/aeps/settlement/initiate"
        val paytm_types = "$BASE_URL" + "web-services/mobile-url-go-new/paytm-types"
        val paytm = "$BASE_URL" + "web-services/mobile-url-go-new/paytm"

        val day_closing = "$BASE_URL" + "web-services/mobile-url-go-new/day-closing"
        // Unlike most paths, this one and the signup_ paths below use underscores; changing them
        // to hyphens yields a different URL.
        val create_order = "$BASE_URL" + "web-services/mobile-url-go-new/upi/create_order"

        val designation_signup = "$BASE_URL" + "web-services/mobile-url-go-new/designation-signup"


        val signup_states = "$BASE_URL" + "web-services/mobile-url-go-new/signup_states"
        val signup_districts = "$BASE_URL" + "web-services/mobile-url-go-new/signup_districts"
        val signup_gender = "$BASE_URL" + "web-services/mobile-url-go-new/signup_gender"
        val signup= "$BASE_URL" + "web-services/mobile-url-go-new/signup"





        // A single mutable slot shared by every caller; it starts null and is never set in this
        // class, so each reader must check for null.
        var dialog: Dialog? = null

    }
}
