/*
 * One entry of a two-level catalog. It holds a level marker that defaults to the first level, an
 * id, a name, an optional second-level catalog object and a selection flag that starts false.
 */
package com.dralatro.microcoursevideo.data;

import com.dralatro.microcoursevideo.bean.BookCatalogBean;

public class WktCatalogData {
    public enum CatalogType {
        CATALOG_LEVEL1,
        CATALOG_LEVEL2
    }

    public CatalogType mCatalogType = CatalogType.CATALOG_LEVEL1;
    public long id;
    public String name;
    public BookCatalogBean.CatalogLevel2 catalogLevel2;
    public boolean isSelect = false;
}
