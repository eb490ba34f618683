/*
 * Order record: id, line id, business date, owner and nullable sale channel.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
data class Order(
    val id: String,
    val lineId: String,
    val businessDate: Long,
    val owner: Owner,
    val saleChannel: SaleChannel?
)
