package com.talvelor.entity;

import unnamed.JsonName;

/**
 * Paging block of a wallpapers response; the fragment advances its own offset by item count
 * instead of reading it.
 */
public class Pagination {
    @JsonName("total")
    public int total;
    @JsonName("limit")
    public int limit;
    @JsonName("offset")
    public int offset;
    @JsonName("has_more")
    public boolean hasMore;
}
