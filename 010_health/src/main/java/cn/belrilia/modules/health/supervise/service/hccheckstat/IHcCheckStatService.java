/*
 * Declares two insert operations, one for dust data and one for chemical data, with no arguments
 * or results.
 */
package cn.belrilia.modules.health.supervise.service.hccheckstat;

public interface IHcCheckStatService {
    public void insertDustData();
    public void insertChemicalData();

}
