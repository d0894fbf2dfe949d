package com.lanvibex.stubserver

/** Tests only: the user pays, as the payment service would report it: VIP until [endTime], open orders become bills. */
fun ApiStubServer.setPaid(userid: String, endTime: String) = synchronized(this) {
    val u = usersById[userid] ?: throw IllegalArgumentException("no user $userid")
    u.vipEnd = endTime
    u.bills.addAll(u.orders)
    u.orders.clear()
}
