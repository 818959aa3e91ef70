/*
 * Gson model of paging info: total items, page size, start offset and whether more follow.
 */
package com.talvelor.entity;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("total")
    public int total;
    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;
    @SerializedName("has_more")
    public boolean hasMore;
}
