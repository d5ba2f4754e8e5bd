/*
 * Gson-mapped paging state read from the server's curr_page and page_count keys.
 */
package com.velbetec.jhdj.common.domain;

import com.google.gson.annotations.SerializedName;

public class Pagination {

    @SerializedName("curr_page")
    public int currentPage;

    @SerializedName("page_count")
    public int pageCount;

}
