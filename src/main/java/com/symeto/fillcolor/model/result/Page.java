/*
 * Generic page of results holding the items plus page size, page count, page index and first/last
 * flags.
 */
package com.symeto.fillcolor.model.result;

import java.util.List;

public class Page<T> {

    public int pageSize;
    public int totalPage;
    public boolean lastPage;
    public int pageNumber;
    public boolean firstPage;
    public List<T> list;
}
