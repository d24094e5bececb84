/*
 * Groups the sections of one declaration into a single object: base info, a product list, and
 * harm, check and health parts. Accessors are hand-written and store and return references exactly
 * as passed.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import java.io.Serializable;
import java.util.List;

public class DeclareData implements Serializable {

    /**
     * Serializing this holder also serializes each non-null section, so every section set here
     * must be Serializable or writing fails.
     */
    private static final long serialVersionUID = 1L;

    private DeclareBase base;
    /**
     * Held by reference with no copy, so changes the caller makes to the list show up here; it
     * stays null until set.
     */
    private List<DeclareProduct> productList;
    private DeclareHarm harm;
    private DeclareCheck check;
    private DeclareHealth health;

    public DeclareBase getBase() {
        return base;
    }

    public void setBase(DeclareBase base) {
        this.base = base;
    }

    public List<DeclareProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<DeclareProduct> productList) {
        this.productList = productList;
    }

    public DeclareHarm getHarm() {
        return harm;
    }

    public void setHarm(DeclareHarm harm) {
        this.harm = harm;
    }

    public DeclareCheck getCheck() {
        return check;
    }

    public void setCheck(DeclareCheck check) {
        this.check = check;
    }

    public DeclareHealth getHealth() {
        return health;
    }

    public void setHealth(DeclareHealth health) {
        this.health = health;
    }
}
