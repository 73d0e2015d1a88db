/*
 * Holds the add-funds options together with auto-refill settings, currency, refill limits, target
 * country and a status code. Only credit_fee is nullable, and it defaults to null.
 */
package com.evvolin.prirozo2.models

data class AddFundsListsInfo(
    val add_funds_list: List<AddFunds>,
    val auto_refill: AutoRefill,
    val business_type: String,
    val currency_symbol: String,
    val hide_input_amount: String,
    val refill_account_maxumum: String,
    val refill_account_minumum: String,
    val status: Int,
    val target_country: String,
    val credit_fee: String? = null
)
